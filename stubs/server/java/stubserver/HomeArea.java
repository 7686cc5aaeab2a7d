// Replacement of the app's API server (stubs/server): the home screen's banners and headlines,
// and the update check.
package stubserver;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * common/bannerV2 (the home banners by position), article/homeheadlines (headline articles, newest
 * first, paged by start/end) and common/update (the latest version, or 1153 when the client has
 * it).
 */
final class HomeArea implements Area {

    private final Store store;

    HomeArea(Store store) {
        this.store = store;
    }

    @Override
    public void register(Registry r) {
        r.add("common/bannerV2", this::bannerV2);
        r.add("article/homeheadlines", this::headlines);
        r.add("common/update", this::update);
    }

    /**
     * {list: [{POSITION: banner}, ...]} in display order, where POSITION is home_lbt (carousel),
     * home_mtb and home_mjb (the two promo banners) or home_bottom_rec (the list tabs), the form
     * HomeActivity.parseBanners reads through HomeMap.
     */
    private Object bannerV2(Request req) {
        List<Map<String, Object>> banners = new ArrayList<>(store.table("banners"));
        banners.sort(Comparator.comparingLong(b -> Store.num(b.get("_sort"))));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> banner : banners) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put(Store.text(banner.get("_position")), Store.pub(banner));
            list.add(entry);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return data;
    }

    /** {articleList: [article], totalNum}: the headline articles, newest first, window [start, end). */
    private Object headlines(Request req) {
        List<Map<String, Object>> articles = new ArrayList<>();
        for (Map<String, Object> a : store.table("articles")) {
            if (Store.num(a.get("_headline")) == 1) {
                articles.add(a);
            }
        }
        articles.sort(Comparator.comparingLong((Map<String, Object> a) -> Store.num(a.get("pubTime"))).reversed());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("articleList", Store.pub(req.page(articles)));
        data.put("totalNum", articles.size());
        return data;
    }

    /** The seeded latest version as UpdateBean reads it; 1153 when the client's "version" is not older. */
    private Object update(Request req) {
        Map<String, Object> latest = store.record("update");
        String client = req.str("version");
        if (client != null) {
            try {
                client = URLDecoder.decode(client, "UTF-8");
            } catch (Exception ignored) {
                // keep the raw text
            }
        }
        String newest = Store.text(latest.get("version"));
        if (newest == null || (client != null && compareVersions(client, newest) >= 0)) {
            throw new Refusal(Refusal.LATEST_VERSION, "已经是最新版本了");
        }
        return Store.pub(latest);
    }

    /** Compares dotted versions part by part as numbers: "3.10.0" is newer than "3.9.1". */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? Store.num(x[i].replaceAll("\\D", "")) : 0;
            long q = i < y.length ? Store.num(y[i].replaceAll("\\D", "")) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }
}
