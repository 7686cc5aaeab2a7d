// Replacement of the app's API server (stubs/server): the media catalogue (recommendations,
// category lists, media and article detail, search).
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Headlines and their categories, the well-received and seller rankings, article columns, the
 * category media list with its sort and price filters, media and article detail with the
 * statistics tab, a media's articles and sellers, and the three searches. Media "type" is the
 * platform: 1 Weixin, 2 Weibo, 3 to 6 live.
 */
final class CatalogArea implements Area {

    private final Store store;

    CatalogArea(Store store) {
        this.store = store;
    }

    @Override
    public void register(Registry r) {
        r.add("article/classification", req -> Kit.map("tagList", Store.pub(store.table("headlineTypes"))));
        r.add("article/headlines", this::headlines);
        r.add("u/popularmedialist", this::popular);
        r.add("common/homePageSoldListMore", this::sellers);
        r.add("article/randomarticle", this::columnArticles);
        r.add("media/list", this::mediaList);
        r.add("media/detail", this::detail);
        r.add("media/articlelist", this::mediaArticles);
        r.add("article/articledetail", this::articleDetail);
        r.add("api/product/soldlist", this::soldList);
        r.add("media/homesearch", this::homeSearch);
        r.add("media/newsearch", this::newSearch);
        r.add("media/lostmedia", this::lostMedia);
    }

    private List<Map<String, Object>> mediaOfPlat(long plat) {
        return Kit.filter(store.table("media"), m -> MediaArea.platMatches(Store.num(m.get("type")), plat));
    }

    /** {typeId?, start, end}: the articles of media in that category (no typeId: the headlines), newest first. */
    private Object headlines(Request req) {
        long typeId = req.num("typeId", 0);
        List<Map<String, Object>> list = Kit.filter(store.table("articles"), a -> {
            if (typeId <= 0) {
                return Store.num(a.get("_headline")) == 1;
            }
            Map<String, Object> m = store.find("media", "pMid", a.get("pMid"));
            return m != null && Store.listHas(m, "_typeIds", typeId);
        });
        Kit.sort(list, "pubTime", true);
        return Kit.map("articleList", Kit.articles(store, req.page(list), req.user()), "totalNum", list.size());
    }

    /** {type, start, end}: a platform's media with the best deal record first, as a plain array. */
    private Object popular(Request req) {
        List<Map<String, Object>> list = Kit.sort(mediaOfPlat(req.num("type", 1)), "dealNum", true);
        return Kit.media(store, req.page(list), req.user());
    }

    /** {start, end}: {soldList: the sellers by revenue from completed orders, then by media sold}. */
    private Object sellers(Request req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> u : store.table("users")) {
            if (!store.where("products", "_userId", u.get("userId")).isEmpty()) {
                list.add(Kit.seller(store, u));
            }
        }
        list.sort(Comparator.comparingDouble((Map<String, Object> s) -> Kit.dbl(s.get("totalRevenue")))
                .thenComparingDouble(s -> Kit.dbl(s.get("bindMediaNum"))).reversed());
        return Kit.map("soldList", req.page(list), "totalNum", list.size());
    }

    /** {classify_id, start, end}: {list: the column's articles, totalNum, articleChannel}. */
    private Object columnArticles(Request req) {
        Map<String, Object> column = Kit.need(store, "articleColumns", "id", req.need("classify_id"), "专栏不存在");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object url : Kit.list(column, "_urls")) {
            Map<String, Object> a = store.find("articles", "url", url);
            if (a != null) {
                list.add(a);
            }
        }
        return Kit.map("list", Kit.articles(store, req.page(list), req.user()), "totalNum", list.size(),
                "articleChannel", Store.pub(column));
    }

    /**
     * {typeId?, platType, sortType, hasSeller?, startPrice?, endPrice? (cents), start, end}: the
     * platform's media in the category, sellers only (and in the price range) when hasSeller is
     * 1, sorted as SortDialog's values say.
     */
    private Object mediaList(Request req) {
        long plat = req.num("platType", 1);
        long typeId = req.num("typeId", 0);
        boolean sellers = req.num("hasSeller", 0) == 1;
        long from = req.num("startPrice", 0);
        long to = req.num("endPrice", Long.MAX_VALUE);
        List<Map<String, Object>> list = Kit.filter(mediaOfPlat(plat), m -> (typeId <= 0 || Store.listHas(m, "_typeIds", typeId))
                && (!sellers || (Store.num(m.get("bindNum")) > 0 && Kit.dbl(m.get("minPrice")) >= from && Kit.dbl(m.get("minPrice")) <= to)));
        sortMedia(list, plat, req.num("sortType", 0));
        return Kit.map("list", Kit.media(store, req.page(list), req.user()), "totalNum", list.size());
    }

    /** SortDialog's values: 0 reads (Weixin) or fans, 1 reposts (Weibo) or viewers, 2 comments or fans (live), 3 likes, 4 collectors, 5/6 price up/down. */
    static void sortMedia(List<Map<String, Object>> list, long plat, long sortType) {
        boolean live = plat >= 3;
        String[] fields = {plat == 1 ? "readNum" : "fansNum", live ? "lookNum" : "spreadNum", live ? "fansNum" : "commentNum",
                "zanNum", "collectedUserCount", "minPrice", "minPrice"};
        Kit.sort(list, fields[(int) Math.max(0, Math.min(6, sortType))], sortType != 5);
    }

    /**
     * {pMid, type}: {binded: "1" when the viewer sells it, mbInfo: the media, and the statistics
     * the platform's class reads (7 and 30 day series and their summary), drawn from the media's
     * figures and articles}.
     */
    private Object detail(Request req) {
        Map<String, Object> m = Kit.need(store, "media", "pMid", req.need("pMid"), "媒体不存在");
        Map<String, Object> viewer = req.user();
        boolean bound = viewer != null && !Kit.filter(store.where("products", "pMid", m.get("pMid")),
                p -> Kit.uid(viewer).equals(Store.text(p.get("_userId")))).isEmpty();
        Map<String, Object> data = Kit.map("binded", bound ? "1" : "0", "mbInfo", Kit.media(store, m, viewer));
        long type = Store.num(m.get("type"));
        List<Map<String, Object>> arts = store.where("articles", "pMid", m.get("pMid"));
        int pub = arts.size();
        if (type == 1) {
            long read = Store.num(m.get("readNum"));
            for (String k : new String[]{"hlRead", "sdRead", "tdRead"}) {
                data.put(k, series(m, k, read, 7));
                data.put(k + "30", series(m, k, read, 30));
                read = read / 2;
            }
            long zan = Store.num(m.get("zanNum"));
            data.put("statistics", Kit.map("pubArticle", pub * 3, "pubArticle30", pub * 12, "pubNum", pub, "pubNum30", pub * 4,
                    "hlavGread", Store.num(m.get("readNum")), "hlavGread30", Store.num(m.get("readNum")) * 9 / 10,
                    "hlavgZan", zan, "hlavgZan30", zan * 9 / 10, "totalZan", zan * pub, "totalZan30", zan * pub * 4,
                    "swjrArticle", Store.num(m.get("isOriginal")) * pub, "swjrArticle30", Store.num(m.get("isOriginal")) * pub * 4));
        } else if (type == 2) {
            String[][] pairs = {{"zan", "zanNum"}, {"comment", "commentNum"}, {"spread", "spreadNum"}};
            for (String[] p : pairs) {
                data.put(p[0], series(m, p[0], Store.num(m.get(p[1])), 7));
                data.put(p[0] + "30", series(m, p[0], Store.num(m.get(p[1])), 30));
            }
            data.put("statistics", Kit.map("avgComment", m.get("commentNum"), "avgComment30", Store.num(m.get("commentNum")) * 9 / 10,
                    "avgSpread", m.get("spreadNum"), "avgSpread30", Store.num(m.get("spreadNum")) * 9 / 10,
                    "avgZan", m.get("zanNum"), "avgZan30", Store.num(m.get("zanNum")) * 9 / 10,
                    "originalNum", Store.num(m.get("isOriginal")) * pub, "originalNum30", Store.num(m.get("isOriginal")) * pub * 4,
                    "pubArticle", pub, "pubArticle30", pub * 4, "pubNum", pub, "pubNum30", pub * 4));
        } else {
            long look = Store.num(m.get("lookNum"));
            data.put("fansData", series(m, "fans", Store.num(m.get("fansNum")), 30));
            data.put("statistics", Kit.map("avgLookNum", look, "maxLookNum", look * 3 / 2, "totalAmount", Store.num(m.get("dealNum")),
                    "totalReward", look / 10, "totalZan", look * 2));
        }
        return data;
    }

    /** days points [{time, num}] ending today, each a share (60-100%) of the base figure that follows the media and series name. */
    private static List<Object> series(Map<String, Object> m, String name, long base, int days) {
        List<Object> out = new ArrayList<>();
        long day = 86400000L;
        long today = System.currentTimeMillis() / day * day;
        for (int i = days - 1; i >= 0; i--) {
            int h = Math.abs((m.get("pMid") + name + i).hashCode());
            out.add(Kit.map("time", today - i * day, "num", base * (60 + h % 41) / 100));
        }
        return out;
    }

    /** {pMid, type, atype (recent/hot), start, end}: {list: the media's articles, newest or most read first, totalNum}. */
    private Object mediaArticles(Request req) {
        List<Map<String, Object>> list = store.where("articles", "pMid", req.need("pMid"));
        Kit.sort(list, "pubTime", true);
        if ("hot".equals(req.str("atype"))) {
            list.sort(Comparator.comparingDouble(a -> -(Kit.dbl(a.get("readNum")) + Kit.dbl(a.get("zanNum")) + Kit.dbl(a.get("spreadNum")))));
        }
        return Kit.map("list", Kit.articles(store, req.page(list), req.user()), "totalNum", list.size());
    }

    /** {url, type}: the article with its media's block (pubNum, hlavGread, zpzNum, isMediaCollected). */
    private Object articleDetail(Request req) {
        Map<String, Object> a = Kit.need(store, "articles", "url", req.need("url"), "文章不存在");
        Map<String, Object> out = Kit.article(store, a, req.user());
        Map<String, Object> m = store.find("media", "pMid", a.get("pMid"));
        if (m != null) {
            Map<String, Object> mv = Kit.media(store, m, req.user());
            out.put("pubNum", store.where("articles", "pMid", m.get("pMid")).size());
            out.put("hlavGread", m.get("readNum"));
            out.put("zpzNum", Store.num(m.get("spreadNum")) + Store.num(m.get("commentNum")) + Store.num(m.get("zanNum")));
            out.put("lookNum", m.get("lookNum"));
            out.put("isMediaCollected", mv.get("collection"));
        }
        return out;
    }

    /** {pMid, type, start, end}: {list: [{userInfo: seller, productInfo}]} of the products on sale for the media, cheapest first. */
    private Object soldList(Request req) {
        List<Map<String, Object>> products = Kit.filter(store.where("products", "pMid", req.need("pMid")),
                p -> Store.num(p.get("state")) == 1);
        Kit.sort(products, "price", false);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : products) {
            list.add(Kit.map("userInfo", Kit.seller(store, store.user(Store.text(p.get("_userId")))), "productInfo", Kit.product(store, p)));
        }
        return Kit.map("list", req.page(list), "totalNum", list.size());
    }

    /** Media of a platform whose name, id, brief or tags hold the keyword. */
    private List<Map<String, Object>> search(String key, long plat) {
        return Kit.filter(mediaOfPlat(plat), m -> Kit.has(m.get("mediaName"), key) || Kit.has(m.get("mediaId"), key)
                || Kit.has(m.get("brief"), key) || Kit.has(m.get("tagList"), key));
    }

    /** {keyword, mediaTypes: [1, 2, 3]}: [{mediaType, mediaListInfo: {list (first 3), totalNum}}] for each type. */
    private Object homeSearch(Request req) {
        String key = req.need("keyword");
        List<Object> out = new ArrayList<>();
        for (Object t : Kit.reqList(req, "mediaTypes")) {
            long type = Store.num(t);
            List<Map<String, Object>> hits = search(key, type);
            List<Map<String, Object>> first = hits.subList(0, Math.min(3, hits.size()));
            out.add(Kit.map("mediaType", type, "mediaListInfo", Kit.map("list", Kit.media(store, first, req.user()), "totalNum", hits.size())));
        }
        return out;
    }

    /** {key, type, start, end}: {mediaType, mediaListInfo: {list, totalNum}}. */
    private Object newSearch(Request req) {
        long type = req.num("type", 1);
        List<Map<String, Object>> hits = search(req.str("key"), type);
        return Kit.map("mediaType", type, "mediaListInfo", Kit.map("list", Kit.media(store, req.page(hits), req.user()), "totalNum", hits.size()));
    }

    /** {mediaName}: records a media the user could not find. */
    private Object lostMedia(Request req) {
        String name = req.need("mediaName");
        if (name.length() > 40) {
            throw new Refusal(Refusal.MISSING_FIELD, "媒体名称不能超过40个字");
        }
        store.table("lostMedia").add(Kit.map("mediaName", name, "_userId", Kit.uid(req.user()), "time", System.currentTimeMillis()));
        return Kit.ok("提交成功，我们会尽快收录", Kit.map());
    }
}
