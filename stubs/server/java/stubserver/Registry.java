// Replacement of the app's API server (stubs/server): the path to handler table.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Maps a normalized path ("u/login", "media/typelistV2") to its handler. The app sends paths in
 * several forms ("u/login?", "/u/mediamix/mixall", "/media//typelistV2" inside a combination);
 * normalize folds them into one.
 */
final class Registry {

    private final Map<String, Handler> handlers = new LinkedHashMap<>();

    void add(String path, Handler handler) {
        handlers.put(normalize(path), handler);
    }

    Handler find(String path) {
        return handlers.get(normalize(path));
    }

    Set<String> paths() {
        return handlers.keySet();
    }

    /** Drops the query, leading and trailing slashes and doubled slashes: "/media//typelistV2?" gives "media/typelistV2". */
    static String normalize(String path) {
        if (path == null) {
            return "";
        }
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        path = path.replaceAll("/{2,}", "/");
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }
}
