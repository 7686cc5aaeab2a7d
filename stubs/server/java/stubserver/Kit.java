// Replacement of the app's API server (stubs/server): helpers the areas share (answers, paging,
// sorting, the views of media, users and articles as the app's beans read them).
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** Small shared pieces of the areas: map building, list answers, lookups, the common views. */
final class Kit {

    private Kit() {
    }

    /** A map from alternating keys and values: map("list", l, "totalNum", 3). */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }

    /** A success answer whose envelope carries a message the app shows (e.g. as a toast). */
    static Map<String, Object> ok(String message, Map<String, Object> data) {
        data.put("_message", message);
        return data;
    }

    /** Takes the "_message" that ok put into an answer; "" when there is none. */
    @SuppressWarnings("unchecked")
    static String takeMessage(Object data) {
        Object m = data instanceof Map ? ((Map<String, Object>) data).remove("_message") : null;
        return m == null ? "" : m.toString();
    }

    /** {list: the window [start, end) of the rows without their "_" keys, totalNum}. */
    static Map<String, Object> page(Request req, List<Map<String, Object>> rows) {
        return map("list", Store.pub(req.page(rows)), "totalNum", rows.size());
    }

    /** The rows that pass the test, in table order. */
    static List<Map<String, Object>> filter(List<Map<String, Object>> rows, Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (test.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    /** Sorts the rows in place by a numeric field, highest first when desc. */
    static List<Map<String, Object>> sort(List<Map<String, Object>> rows, String field, boolean desc) {
        Comparator<Map<String, Object>> c = Comparator.comparingDouble(r -> dbl(r.get(field)));
        rows.sort(desc ? c.reversed() : c);
        return rows;
    }

    static double dbl(Object v) {
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        try {
            return v == null ? 0 : Double.parseDouble(v.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The row whose field equals the value, or a 1404 refusal with the message. */
    static Map<String, Object> need(Store store, String table, String field, Object value, String message) {
        Map<String, Object> row = store.find(table, field, value);
        if (row == null) {
            throw new Refusal(Refusal.NOT_FOUND, message);
        }
        return row;
    }

    static String uid(Map<String, Object> user) {
        return user == null ? null : Store.text(user.get("userId"));
    }

    /** A list field of a row (e.g. "_mediaIds"), made empty when absent. */
    @SuppressWarnings("unchecked")
    static List<Object> list(Map<String, Object> row, String field) {
        Object v = row.get(field);
        if (!(v instanceof List)) {
            v = new ArrayList<>();
            row.put(field, v);
        }
        return (List<Object>) v;
    }

    /** A list field of the request as maps (pMidList: [{type, pMid}]) or plain values (idList, urlList; comma-joined text too). */
    @SuppressWarnings("unchecked")
    static List<Object> reqList(Request req, String field) {
        Object v = req.get(field);
        List<Object> out = new ArrayList<>();
        if (v instanceof List) {
            out.addAll((List<Object>) v);
        } else if (v != null) {
            for (String part : v.toString().split(",")) {
                if (!part.trim().isEmpty()) {
                    out.add(part.trim());
                }
            }
        }
        return out;
    }

    /** The media rows a pMidList names ([{type, pMid}] or plain ids); unknown ones are skipped. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> mediaOf(Request req, String field) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : reqList(req, field)) {
            Object id = o instanceof Map ? ((Map<String, Object>) o).get("pMid") : o;
            Map<String, Object> m = req.store.find("media", "pMid", id);
            if (m != null) {
                out.add(m);
            }
        }
        return out;
    }

    /** Whether the text contains the keyword, ignoring case; an empty keyword matches everything. */
    static boolean has(Object text, String keyword) {
        return keyword == null || (text != null && text.toString().toLowerCase().contains(keyword.toLowerCase()));
    }

    // ---------------------------------------------------------------- views

    /** A media as PtbMedia reads it, with the viewer's "collection" flag and the live collector count. */
    static Map<String, Object> media(Store store, Map<String, Object> m, Map<String, Object> viewer) {
        Map<String, Object> out = Store.pub(m);
        String pMid = Store.text(m.get("pMid"));
        List<Map<String, Object>> collects = store.where("collects", "pMid", pMid);
        out.put("collectedUserCount", Store.num(m.get("collectedUserCount")) + collects.size());
        boolean mine = viewer != null && !filter(collects, c -> uid(viewer).equals(Store.text(c.get("_userId")))).isEmpty();
        out.put("collection", mine ? 1 : 0);
        return out;
    }

    static List<Map<String, Object>> media(Store store, List<Map<String, Object>> rows, Map<String, Object> viewer) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : rows) {
            out.add(media(store, m, viewer));
        }
        return out;
    }

    /** An article as PtbMediaArticle reads it, with the viewer's "collected" flag. */
    static Map<String, Object> article(Store store, Map<String, Object> a, Map<String, Object> viewer) {
        Map<String, Object> out = Store.pub(a);
        boolean mine = viewer != null && !filter(store.where("articleCollects", "url", a.get("url")),
                c -> uid(viewer).equals(Store.text(c.get("_userId")))).isEmpty();
        out.put("collected", mine ? 1 : 0);
        return out;
    }

    static List<Map<String, Object>> articles(Store store, List<Map<String, Object>> rows, Map<String, Object> viewer) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : rows) {
            out.add(article(store, a, viewer));
        }
        return out;
    }

    /**
     * A user as MediaUserBean reads it (seller and buyer cards): name, picture and the deal and
     * comment figures; goodCmt is the share of good comments as a fraction (0.985).
     */
    static Map<String, Object> seller(Store store, Map<String, Object> user) {
        if (user == null) {
            return null;
        }
        String id = uid(user);
        long revenue = 0;
        int deals = 0;
        for (Map<String, Object> o : store.where("orders", "sellerId", id)) {
            if ("done".equals(o.get("_state"))) {
                revenue += Store.num(o.get("payablePrice"));
                deals++;
            }
        }
        List<Map<String, Object>> comments = store.where("comments", "_sellerId", id);
        int[] q = new int[4];
        double desc = 0;
        double ontime = 0;
        for (Map<String, Object> c : comments) {
            q[(int) Math.max(0, Math.min(3, Store.num(c.get("commentQuality"))))]++;
            desc += dbl(c.get("_descScore"));
            ontime += dbl(c.get("_ontimeScore"));
        }
        int n = comments.size();
        return map("userId", id, "userName", user.get("nickName"), "userImage", user.get("headImg"),
                "authType", user.get("authType"), "phone", user.get("phone"),
                "bindMediaNum", store.where("products", "_userId", id).size(), "userDealNum", deals, "totalRevenue", revenue,
                "commentNum", n, "positiveNum", q[1], "neutralNum", q[2], "negativeNum", q[3],
                "goodCmt", n == 0 ? 1.0 : Math.round(q[1] * 1000.0 / n) / 1000.0,
                "descScore", n == 0 ? 5.0 : Math.round(desc * 10 / n) / 10.0,
                "ontimeScore", n == 0 ? 5.0 : Math.round(ontime * 10 / n) / 10.0);
    }

    /** A product as ProductInfoBean reads it: the product with its media's name, picture and figures. */
    static Map<String, Object> product(Store store, Map<String, Object> p) {
        Map<String, Object> out = Store.pub(p);
        Map<String, Object> m = store.find("media", "pMid", p.get("pMid"));
        if (m != null) {
            for (String k : new String[]{"mediaName", "mediaImage", "isAuth", "isOriginal", "fansNum", "tagList", "dealNum",
                    "dealAvgPrice", "collectedUserCount"}) {
                out.put(k, m.get(k));
            }
        }
        out.put("commentNum", store.where("comments", "productId", p.get("id")).size());
        // The store keeps the rate in percent; the app reads it in hundredths of a percent.
        out.put("applauseRage", Math.round(dbl(p.get("applauseRage")) * 100));
        return out;
    }
}
