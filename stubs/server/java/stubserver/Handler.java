// Replacement of the app's API server (stubs/server): one endpoint.
package stubserver;

/**
 * Answers one endpoint. The returned object becomes the envelope's "data" (a map's "_message",
 * see Kit.ok, becomes the envelope's message); throwing a Refusal answers a non-zero code and its
 * message instead.
 */
interface Handler {
    Object handle(Request request);
}
