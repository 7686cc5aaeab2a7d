// Replacement of the app's API server (stubs/server): collections, media groups and share links.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The user's media library (table "collects": _userId, pMid, addTime) and collected articles
 * ("articleCollects": _userId, url, type, addTime), media groups ("groups": _userId owner,
 * _mediaIds, _followers), the users who collected a media, and share links ("shares": key,
 * _userId, _pMids or _groupIds) with the lists they open.
 */
final class CollectArea implements Area {

    /** The media was already in the library; the app then marks it collected. */
    static final int ALREADY_COLLECTED = 1140;

    private final Store store;

    CollectArea(Store store) {
        this.store = store;
    }

    @Override
    public void register(Registry r) {
        r.add("u/media/addbatchmix", this::collect);
        r.add("u/media/delbatchmix", this::uncollect);
        r.add("u/media/add", this::addOne);
        r.add("u/media/total", this::mediaTotal);
        r.add("u/medialist", this::mediaLibrary);
        r.add("u/media/userlist", this::collectors);
        r.add("u/article/collection", this::articleCollect);
        r.add("u/article/total", this::articleTotal);
        r.add("u/article/articlelist", this::articleLibrary);
        r.add("u/mediamix/mixall", this::groups);
        r.add("u/mediamix/create", this::createGroup);
        r.add("u/mediamix/detail", req -> group(groupRow(req.need("id")), req.user()));
        r.add("u/mediamix/medialistnew", this::groupMedia);
        r.add("u/mediamix/addmedianew", this::addToGroups);
        r.add("u/mediamix/delmedianew", this::removeFromGroup);
        r.add("u/mediamix/updateinfo", this::updateGroup);
        r.add("u/mediamix/destroy", this::destroyGroups);
        r.add("common/groupImages", req -> Kit.map("list", req.page(ids(store.table("groupImages"), "url"))));
        r.add("share/genlinkmix", req -> shareLink(req, "mediaAdd", Kit.map("_pMids", ids(Kit.mediaOf(req, "pMidList"), "pMid"))));
        r.add("share/genArticleShareLink", this::articleLink);
        r.add("share/medialistmix", this::sharedMedia);
        r.add("u/mediamix/sharemixlist", this::sharedGroups);
    }

    // ---------------------------------------------------------------- media library

    private List<Map<String, Object>> collects(String userId) {
        return store.where("collects", "_userId", userId);
    }

    /** The user the request names by "userId" (another's library), else the logged-in one. */
    private Map<String, Object> owner(Request req) {
        String other = req.str("userId");
        if (other != null && !"0".equals(other)) {
            return Kit.need(store, "users", "userId", other, "用户不存在");
        }
        return req.needUser();
    }

    private boolean collected(String userId, Object pMid) {
        return !Kit.filter(collects(userId), c -> String.valueOf(pMid).equals(Store.text(c.get("pMid")))).isEmpty();
    }

    void collect(String userId, Map<String, Object> m) {
        if (!collected(userId, m.get("pMid"))) {
            store.table("collects").add(Kit.map("_userId", userId, "pMid", m.get("pMid"), "addTime", System.currentTimeMillis()));
        }
    }

    /** {pMidList}: adds the media to the library; 1140 when every one of them was there already. */
    private Object collect(Request req) {
        String userId = Kit.uid(req.needUser());
        List<Map<String, Object>> media = Kit.mediaOf(req, "pMidList");
        if (media.isEmpty()) {
            throw new Refusal(Refusal.MISSING_FIELD, "请选择媒体");
        }
        if (Kit.filter(media, m -> !collected(userId, m.get("pMid"))).isEmpty()) {
            throw new Refusal(ALREADY_COLLECTED, "已收藏");
        }
        for (Map<String, Object> m : media) {
            collect(userId, m);
        }
        return Kit.map();
    }

    /** {pMid, type, tags?}: adds one media (the other versions' add screens); 1140 when it was there already. */
    private Object addOne(Request req) {
        String userId = Kit.uid(req.needUser());
        Map<String, Object> m = Kit.need(store, "media", "pMid", req.need("pMid"), "媒体不存在");
        if (collected(userId, m.get("pMid"))) {
            throw new Refusal(ALREADY_COLLECTED, "已收藏");
        }
        collect(userId, m);
        return Kit.map();
    }

    /** {pMidList}: takes the media out of the library and out of the user's groups. */
    private Object uncollect(Request req) {
        String userId = Kit.uid(req.needUser());
        List<Object> ids = ids(Kit.mediaOf(req, "pMidList"), "pMid");
        store.table("collects").removeIf(c -> userId.equals(Store.text(c.get("_userId"))) && ids.contains(c.get("pMid")));
        for (Map<String, Object> g : store.where("groups", "_userId", userId)) {
            Kit.list(g, "_mediaIds").removeAll(ids);
        }
        return Kit.map();
    }

    private List<Map<String, Object>> libraryMedia(String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : collects(userId)) {
            Map<String, Object> m = store.find("media", "pMid", c.get("pMid"));
            if (m != null) {
                Map<String, Object> row = new java.util.LinkedHashMap<>(m);
                row.put("_collectTime", c.get("addTime"));
                out.add(row);
            }
        }
        return out;
    }

    /** Counts of a media list by platform as PtbMediaCount reads them. */
    static Map<String, Object> counts(List<Map<String, Object>> media, long askedType) {
        int[] n = new int[7];
        for (Map<String, Object> m : media) {
            n[(int) Math.max(0, Math.min(6, Store.num(m.get("type"))))]++;
        }
        int live = n[3] + n[4] + n[5] + n[6];
        return Kit.map("wxNum", n[1], "wbNum", n[2], "zbNum", live, "yzbNum", n[3], "hjNum", n[4], "dyNum", n[5], "ykNum", n[6],
                "totalNum", media.size(), "total", askedType == 1 ? n[1] : askedType == 2 ? n[2] : live);
    }

    /** {type, userId?}: the library's counts by platform. */
    private Object mediaTotal(Request req) {
        return counts(libraryMedia(Kit.uid(owner(req))), req.num("type", 1));
    }

    /** {type, sortBy, userId?, start, end}: the library's media of one platform; sortBy 0 is newest collected, then the platform's figures. */
    private Object mediaLibrary(Request req) {
        long type = req.num("type", req.num("platform", 1));
        List<Map<String, Object>> list = Kit.filter(libraryMedia(Kit.uid(owner(req))), m -> MediaArea.platMatches(Store.num(m.get("type")), type));
        long sortBy = req.num("sortBy", 0);
        String[][] fields = {{"_collectTime", "readNum"}, {"_collectTime", "fansNum", "spreadNum", "commentNum", "zanNum"},
                {"_collectTime", "fansNum", "lookNum"}};
        String[] f = fields[(int) Math.min(2, Math.max(0, type - 1))];
        Kit.sort(list, f[(int) Math.max(0, Math.min(f.length - 1, sortBy))], true);
        return Kit.map("list", Kit.media(store, req.page(list), req.user()), "totalNum", list.size());
    }

    /** {pMid, start, end}: {reqCareRelatInfoList: [{userInfo, followflag}]} of the users who collected it, latest first. */
    private Object collectors(Request req) {
        List<Map<String, Object>> list = store.where("collects", "pMid", req.need("pMid"));
        Kit.sort(list, "addTime", true);
        List<Map<String, Object>> users = new ArrayList<>();
        for (Map<String, Object> c : list) {
            Map<String, Object> u = store.user(Store.text(c.get("_userId")));
            if (u != null) {
                users.add(ProfileArea.friend(store, u, req.user()));
            }
        }
        return Kit.map("reqCareRelatInfoList", req.page(users), "totalNum", users.size());
    }

    // ---------------------------------------------------------------- articles

    /** {urlList, type, state: 1 collect, 0 remove}. */
    private Object articleCollect(Request req) {
        String userId = Kit.uid(req.needUser());
        List<Object> urls = Kit.reqList(req, "urlList");
        if (urls.isEmpty()) {
            throw new Refusal(Refusal.MISSING_FIELD, "请选择文章");
        }
        List<Map<String, Object>> table = store.table("articleCollects");
        table.removeIf(c -> userId.equals(Store.text(c.get("_userId"))) && urls.contains(c.get("url")));
        if (req.num("state", 1) == 1) {
            for (Object url : urls) {
                Map<String, Object> a = store.find("articles", "url", url);
                long type = a != null ? Store.num(a.get("type")) : req.num("type", 1);
                table.add(Kit.map("_userId", userId, "url", url, "type", type, "addTime", System.currentTimeMillis()));
            }
        }
        return Kit.ok(req.num("state", 1) == 1 ? "收藏成功" : "已取消收藏", Kit.map());
    }

    private List<Map<String, Object>> libraryArticles(String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : store.where("articleCollects", "_userId", userId)) {
            Map<String, Object> a = store.find("articles", "url", c.get("url"));
            if (a != null) {
                Map<String, Object> row = new java.util.LinkedHashMap<>(a);
                row.put("_collectTime", c.get("addTime"));
                out.add(row);
            }
        }
        return out;
    }

    /** {userId?}: {wxNum, wbNum} (also totalOne, totalTwo) of the collected articles. */
    private Object articleTotal(Request req) {
        List<Map<String, Object>> all = libraryArticles(Kit.uid(owner(req)));
        int wx = Kit.filter(all, a -> Store.num(a.get("type")) == 1).size();
        int wb = Kit.filter(all, a -> Store.num(a.get("type")) == 2).size();
        return Kit.map("wxNum", wx, "wbNum", wb, "totalOne", wx, "totalTwo", wb);
    }

    /** {type, atype: time (collected), recent (published), hot (read), start, end}. */
    private Object articleLibrary(Request req) {
        long type = req.num("type", 1);
        List<Map<String, Object>> list = Kit.filter(libraryArticles(Kit.uid(owner(req))), a -> Store.num(a.get("type")) == type);
        String atype = req.str("atype");
        Kit.sort(list, "recent".equals(atype) ? "pubTime" : "hot".equals(atype) ? "readNum" : "_collectTime", true);
        return Kit.map("list", Kit.articles(store, req.page(list), req.user()), "totalNum", list.size());
    }

    // ---------------------------------------------------------------- groups

    private Map<String, Object> groupRow(String id) {
        return Kit.need(store, "groups", "id", id, "媒体组不存在");
    }

    private Map<String, Object> ownGroup(Request req, String id) {
        Map<String, Object> g = groupRow(id);
        if (!Kit.uid(req.needUser()).equals(Store.text(g.get("_userId")))) {
            throw new Refusal(Refusal.NOT_FOUND, "只能修改自己的媒体组");
        }
        return g;
    }

    /** A group as MediaGroupBean reads it: counts by platform, the owner, followers and the viewer's follow. */
    private Map<String, Object> group(Map<String, Object> g, Map<String, Object> viewer) {
        Map<String, Object> out = Store.pub(g);
        List<Map<String, Object>> media = new ArrayList<>();
        for (Object id : Kit.list(g, "_mediaIds")) {
            Map<String, Object> m = store.find("media", "pMid", id);
            if (m != null) {
                media.add(m);
            }
        }
        Map<String, Object> c = counts(media, 1);
        out.put("mediaNum", media.size());
        out.put("wxNum", c.get("wxNum"));
        out.put("wbNum", c.get("wbNum"));
        Map<String, Object> owner = store.user(Store.text(g.get("_userId")));
        out.put("userInfo", owner == null ? null : Store.pub(owner));
        out.put("followNum", Kit.list(g, "_followers").size());
        out.put("isFocus", viewer != null && Kit.list(g, "_followers").contains(Kit.uid(viewer)) ? 1 : 0);
        return out;
    }

    /** {sType: 1 mine, 2 otherId's; kType: 2 created, 1 followed; start, end}: {list, totalNum}, latest changed first. */
    private Object groups(Request req) {
        String userId = req.num("sType", 1) == 2 ? Kit.uid(Kit.need(store, "users", "userId", req.need("otherId"), "用户不存在"))
                : Kit.uid(req.needUser());
        boolean followed = req.num("kType", 2) == 1;
        List<Map<String, Object>> list = Kit.filter(store.table("groups"), g -> followed
                ? Kit.list(g, "_followers").contains(userId) : userId.equals(Store.text(g.get("_userId"))));
        Kit.sort(list, "uTime", true);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : req.page(list)) {
            out.add(group(g, req.user()));
        }
        return Kit.map("list", out, "totalNum", list.size());
    }

    private static String groupName(Request req) {
        String name = req.str("name");
        if (name == null) {
            throw new Refusal(Refusal.MISSING_FIELD, "请输入媒体组名称");
        }
        if (name.getBytes(java.nio.charset.StandardCharsets.UTF_8).length > 96 || name.length() > 32) {
            throw new Refusal(Refusal.MISSING_FIELD, "媒体组名称过长");
        }
        return name;
    }

    /** {name}: a new empty group of the user. */
    private Object createGroup(Request req) {
        Map<String, Object> user = req.needUser();
        long now = System.currentTimeMillis();
        Map<String, Object> g = Kit.map("id", "g" + store.newId(), "_userId", Kit.uid(user), "name", groupName(req), "remark", "",
                "img", store.baseUrl + "/static/img/group-new.png", "state", 0, "cTime", now, "uTime", now,
                "_mediaIds", new ArrayList<>(), "_followers", new ArrayList<>());
        store.table("groups").add(g);
        return group(g, user);
    }

    /** {id, start, end}: {list: the group's media, totalNum}. */
    private Object groupMedia(Request req) {
        List<Map<String, Object>> media = new ArrayList<>();
        for (Object id : Kit.list(groupRow(req.need("id")), "_mediaIds")) {
            Map<String, Object> m = store.find("media", "pMid", id);
            if (m != null) {
                media.add(m);
            }
        }
        return Kit.map("list", Kit.media(store, req.page(media), req.user()), "totalNum", media.size());
    }

    /** {idList, pMidList}: adds the media to each of the user's groups (and to the library). */
    private Object addToGroups(Request req) {
        String userId = Kit.uid(req.needUser());
        List<Map<String, Object>> media = Kit.mediaOf(req, "pMidList");
        List<Object> ids = Kit.reqList(req, "idList");
        if (ids.isEmpty() || media.isEmpty()) {
            throw new Refusal(Refusal.MISSING_FIELD, ids.isEmpty() ? "请选择媒体组" : "请选择媒体");
        }
        for (Object id : ids) {
            Map<String, Object> g = ownGroup(req, String.valueOf(id));
            List<Object> list = Kit.list(g, "_mediaIds");
            for (Map<String, Object> m : media) {
                if (!list.contains(m.get("pMid"))) {
                    list.add(m.get("pMid"));
                }
                collect(userId, m);
            }
            g.put("uTime", System.currentTimeMillis());
        }
        return Kit.map();
    }

    /** {id, pMidList}: removes the media from the group. */
    private Object removeFromGroup(Request req) {
        Map<String, Object> g = ownGroup(req, req.need("id"));
        Kit.list(g, "_mediaIds").removeAll(ids(Kit.mediaOf(req, "pMidList"), "pMid"));
        g.put("uTime", System.currentTimeMillis());
        return Kit.ok("移除成功", Kit.map());
    }

    /** {id, name, remark (at most 80), url? (the cover)}. */
    private Object updateGroup(Request req) {
        Map<String, Object> g = ownGroup(req, req.need("id"));
        String name = groupName(req);
        String remark = req.str("remark");
        if (remark != null && remark.length() > 80) {
            throw new Refusal(Refusal.MISSING_FIELD, "媒体组描述过长");
        }
        g.put("name", name);
        g.put("remark", remark == null ? "" : remark);
        if (req.str("url") != null) {
            g.put("img", req.str("url"));
        }
        g.put("uTime", System.currentTimeMillis());
        return Kit.ok("修改成功", group(g, req.user()));
    }

    /** {idList}: deletes the user's groups. */
    private Object destroyGroups(Request req) {
        req.needUser();
        List<Object> ids = Kit.reqList(req, "idList");
        if (ids.isEmpty()) {
            throw new Refusal(Refusal.MISSING_FIELD, "请选择媒体组");
        }
        for (Object id : ids) {
            ownGroup(req, String.valueOf(id));
        }
        store.table("groups").removeIf(g -> ids.contains(g.get("id")));
        return Kit.ok("删除成功", Kit.map());
    }

    // ---------------------------------------------------------------- share links

    static List<Object> ids(List<Map<String, Object>> rows, String field) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            out.add(r.get(field));
        }
        return out;
    }

    /** Stores a share of the user under a new key and answers {url, rawUrl}: the web link and the in-app uri (host mediaAdd, AppLinkRouter's) it opens. */
    private Object shareLink(Request req, String kind, Map<String, Object> share) {
        String key = "k" + store.newId();
        share.put("key", key);
        share.put("_userId", Kit.uid(req.needUser()));
        store.table("shares").add(share);
        return Kit.map("url", store.baseUrl + "/share/" + kind + "?key=" + key, "rawUrl", "ptb://" + kind + "?key=" + key);
    }

    /** {articleUrl, type}: a share link for the article. */
    private Object articleLink(Request req) {
        Map<String, Object> a = Kit.need(store, "articles", "url", req.need("articleUrl"), "文章不存在");
        return Kit.map("url", store.baseUrl + "/share/a?url=" + a.get("url"), "rawUrl", a.get("url"));
    }

    private Map<String, Object> share(Request req) {
        return Kit.need(store, "shares", "key", req.need("key"), "分享已失效");
    }

    /** {key}: MediaListAddHolder {list, shareNickname, shareUserHeadImage}. */
    private Object sharedMedia(Request req) {
        Map<String, Object> s = share(req);
        List<Map<String, Object>> media = new ArrayList<>();
        for (Object id : Kit.list(s, "_pMids")) {
            Map<String, Object> m = store.find("media", "pMid", id);
            if (m != null) {
                media.add(m);
            }
        }
        Map<String, Object> from = store.user(Store.text(s.get("_userId")));
        return Kit.map("list", Kit.media(store, media, req.user()), "shareNickname", from.get("nickName"), "shareUserHeadImage", from.get("headImg"));
    }

    /** {key}: GroupListAddHolder {list, totalNum, shareNickName, shareUserHeadImage}. */
    private Object sharedGroups(Request req) {
        Map<String, Object> s = share(req);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object id : Kit.list(s, "_groupIds")) {
            Map<String, Object> g = store.find("groups", "id", id);
            if (g != null) {
                out.add(group(g, req.user()));
            }
        }
        Map<String, Object> from = store.user(Store.text(s.get("_userId")));
        return Kit.map("list", out, "totalNum", out.size(), "shareNickName", from.get("nickName"), "shareUserHeadImage", from.get("headImg"));
    }
}
