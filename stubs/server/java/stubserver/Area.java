// Replacement of the app's API server (stubs/server): a group of endpoints.
package stubserver;

/**
 * One area of the API (account, home, media, wallet, ...). Each area registers its own paths;
 * StubServer lists the areas.
 */
interface Area {
    void register(Registry registry);
}
