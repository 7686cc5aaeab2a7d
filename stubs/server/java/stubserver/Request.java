// Replacement of the app's API server (stubs/server): one request as the app sends it.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What HttpClient.post sends: the URL path, the token from "?token=", a JSON body with the common
 * params (deviceType, channelId, version, ...) and "source" at the top level and the caller's
 * params under "data". An upload (HttpClient.upload) carries a multipart part "file" and its
 * "type" in the query instead.
 */
final class Request {

    final Store store;
    final String path;
    final String token;
    final Map<String, Object> body;
    final Map<String, Object> data;
    final Map<String, String> query;
    String fileName;
    byte[] file;

    @SuppressWarnings("unchecked")
    Request(Store store, String path, String token, Map<String, Object> body, Map<String, String> query) {
        this.store = store;
        this.path = Registry.normalize(path);
        this.token = token;
        this.body = body != null ? body : new LinkedHashMap<String, Object>();
        Object d = this.body.get("data");
        if (d instanceof Map) {
            this.data = (Map<String, Object>) d;
        } else {
            this.data = new LinkedHashMap<>();
        }
        this.query = query != null ? query : Collections.<String, String>emptyMap();
    }

    /** The value of a data field, or of the same-named top-level or query field ("source", upload "type"). */
    Object get(String key) {
        if (data.containsKey(key)) {
            return data.get(key);
        }
        if (body.containsKey(key)) {
            return body.get(key);
        }
        return query.get(key);
    }

    /** A field as trimmed text; null when absent or empty. */
    String str(String key) {
        Object v = get(key);
        if (v == null) {
            return null;
        }
        String s = (v instanceof Double) ? Json.write(v) : v.toString().trim();
        return s.isEmpty() ? null : s;
    }

    /** A required text field; a missing one is refused with 1002. */
    String need(String key) {
        String s = str(key);
        if (s == null) {
            throw new Refusal(Refusal.MISSING_FIELD, "缺少参数：" + key);
        }
        return s;
    }

    /** A numeric field (number or numeric text); def when absent or not a number. */
    long num(String key, long def) {
        Object v = get(key);
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        if (v != null) {
            try {
                return (long) Double.parseDouble(v.toString().trim());
            } catch (NumberFormatException ignored) {
                return def;
            }
        }
        return def;
    }

    /** A required numeric field; a missing or malformed one is refused with 1002. */
    long needNum(String key) {
        long v = num(key, Long.MIN_VALUE);
        if (v == Long.MIN_VALUE) {
            throw new Refusal(Refusal.MISSING_FIELD, "缺少参数：" + key);
        }
        return v;
    }

    /** The user the token names; null when no token was sent; a token the server does not know is refused with 1000. */
    Map<String, Object> user() {
        if (token == null) {
            return null;
        }
        Map<String, Object> user = store.userByToken(token);
        if (user == null) {
            throw new Refusal(Refusal.UNKNOWN_TOKEN, "登录已失效，请重新登录");
        }
        return user;
    }

    /** The logged-in user; refused with 1000 when the token is absent or unknown. */
    Map<String, Object> needUser() {
        Map<String, Object> user = user();
        if (user == null) {
            throw new Refusal(Refusal.UNKNOWN_TOKEN, "请先登录");
        }
        return user;
    }

    /**
     * The window [start, end) of a list, as the app pages it: start 0 and end 20 give the first 20
     * items, start 20 and end 40 the next. Without a start the list begins at 0; without an end it
     * runs to its last item.
     */
    <T> List<T> page(List<T> list) {
        long start = Math.max(0, num("start", 0));
        long end = num("end", list.size());
        if (end > list.size()) {
            end = list.size();
        }
        if (start >= end) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList((int) start, (int) end));
    }
}
