// Replacement of the app's API server (stubs/server): profile, settings, auth, uploads and follows.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The user's own data (nickname, brief, address, share switches, agreement, password, phone),
 * pictures (avatar, group covers, auth photos: a multipart "file" kept in the store, its URL
 * answered), real-name / company / position auth ("auths": _userId, type 1/2/3, idenState 0 none,
 * 1 in review, 2 refused, 3 passed; a submission goes into review), feedback, and follows
 * ("follows": _from, _to, time) with the homepage's counts.
 */
final class ProfileArea implements Area {

    static final String[] AUTH_KINDS = {"personal", "enterprise", "position"};

    private final Store store;

    ProfileArea(Store store) {
        this.store = store;
    }

    @Override
    public void register(Registry r) {
        r.add("u/uploadportrait", this::avatar);
        r.add("common/uploadportrait", this::upload);
        r.add("api/u/iden/uploadpic", this::upload);
        r.add("u/changeuserinfo", req -> change(req, "nickname", "nickName", "brief", "brief"));
        r.add("u/changenickname", req -> change(req, "nickname", "nickName"));
        r.add("u/changeaddress", req -> change(req, "address", "companyAddress"));
        r.add("u/permission/share", req -> change(req, "price", "price", "remark", "remark"));
        r.add("u/agreement", req -> {
            req.needUser().put("agreement", 1);
            return Kit.map();
        });
        r.add("common/feedback", this::feedback);
        r.add("u/accountsafe", this::accountSafe);
        r.add("u/changepassword", this::changePassword);
        r.add("u/bindphonevcode", this::bindPhoneCode);
        r.add("u/bindphone", this::bindPhone);
        r.add("api/u/iden/getinfo", this::authInfo);
        r.add("api/u/iden/getstate", this::authState);
        r.add("api/u/iden/updatepersonal", req -> submitAuth(req, 1, "fullName", "identificationNum"));
        r.add("api/u/iden/updateenterprise", req -> submitAuth(req, 2, "enterpriseName", "code"));
        r.add("api/u/iden/updateposition", req -> submitAuth(req, 3, "position", "positionCompany"));
        r.add("u/addcare", req -> follow(req, true));
        r.add("u/delother", req -> follow(req, false));
        r.add("u/othercare", req -> follows(req, "_from", "_to"));
        r.add("u/careother", req -> follows(req, "_to", "_from"));
        r.add("u/followinfo", this::followInfo);
        r.add("u/caretotalnum", this::followCounts);
        r.add("u/payer", this::payer);
    }

    // ---------------------------------------------------------------- uploads and fields

    private Object upload(Request req) {
        if (req.file == null || req.file.length == 0) {
            throw new Refusal(Refusal.MISSING_FIELD, "请选择图片");
        }
        return Kit.map("url", store.saveUpload(req.fileName, req.file));
    }

    /** The avatar: stored, and the user's headImg points at it. */
    @SuppressWarnings("unchecked")
    private Object avatar(Request req) {
        Map<String, Object> user = req.needUser();
        Map<String, Object> data = (Map<String, Object>) upload(req);
        user.put("headImg", data.get("url"));
        return data;
    }

    /** Copies request fields to user fields: pairs of (request key, user key); a missing or empty nickname is refused. */
    private Object change(Request req, String... pairs) {
        Map<String, Object> user = req.needUser();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = req.get(pairs[i]);
            if ("nickname".equals(pairs[i]) && req.str("nickname") == null) {
                throw new Refusal(Refusal.MISSING_FIELD, "昵称不能为空");
            }
            if (v != null) {
                user.put(pairs[i + 1], v instanceof String ? ((String) v).trim() : v);
            }
        }
        return Kit.map("userInfo", Store.pub(user));
    }

    /** {contact, type, content}: kept in "feedback". */
    private Object feedback(Request req) {
        String content = req.need("content");
        store.table("feedback").add(Kit.map("_userId", Kit.uid(req.user()), "contact", req.str("contact"), "type", req.str("type"),
                "content", content, "time", System.currentTimeMillis()));
        return Kit.ok("感谢您的反馈", Kit.map());
    }

    /**
     * AccountSafeBean: phone, email, whether a password is set, the bound third-party account. The
     * login's platform (0 WeChat, 1 QQ, 2 Weibo) is answered as thirdType (1 WeChat, 2 Weibo, 3 QQ).
     */
    @SuppressWarnings("unchecked")
    private Object accountSafe(Request req) {
        Map<String, Object> user = req.needUser();
        Object bindings = user.get("_bindings");
        Map<String, Object> bind = bindings instanceof List && !((List<Object>) bindings).isEmpty()
                ? (Map<String, Object>) ((List<Object>) bindings).get(0) : null;
        return Kit.map("phone", user.get("phone"), "email", user.get("email"), "pwd", user.get("_password") != null,
                "thirdNick", bind == null ? "" : user.get("nickName"), "thirdType", bind == null ? -1 : new long[] {1, 3, 2}[(int) Store.num(bind.get("platform"))]);
    }

    /** {oldPassword, newPassword}: the old one must match (1120), the new one at least 6 characters. */
    private Object changePassword(Request req) {
        Map<String, Object> user = req.needUser();
        String old = req.need("oldPassword");
        String pwd = req.need("newPassword");
        if (!old.equals(Store.text(user.get("_password")))) {
            throw new Refusal(Refusal.WRONG_PASSWORD, "原密码错误");
        }
        if (pwd.length() < 6) {
            throw new Refusal(Refusal.MISSING_FIELD, "密码至少6位");
        }
        user.put("_password", pwd);
        return Kit.ok("密码修改成功", Kit.map());
    }

    /** {phone}: a code for binding; 1110 when another user has the phone. */
    private Object bindPhoneCode(Request req) {
        Map<String, Object> user = req.needUser();
        String phone = AccountArea.phone(req);
        Map<String, Object> other = store.userByPhone(phone);
        if (other != null && other != user) {
            throw new Refusal(Refusal.PHONE_TAKEN, "该手机号已注册");
        }
        store.issueCode(phone, "bind");
        return Kit.map();
    }

    /** {phone, validateCode, password?}: binds the phone to the user. */
    private Object bindPhone(Request req) {
        Map<String, Object> user = req.needUser();
        String phone = AccountArea.phone(req);
        store.checkCode(phone, "bind", req.need("validateCode"));
        user.put("phone", phone);
        if (req.str("password") != null) {
            user.put("_password", req.str("password"));
        }
        return Kit.map("userInfo", Store.pub(user));
    }

    // ---------------------------------------------------------------- auth

    /** The user's auth record of a type (1 personal, 2 enterprise, 3 position), made from the authType digits on first use. */
    private Map<String, Object> auth(Map<String, Object> user, int type) {
        String id = Kit.uid(user);
        for (Map<String, Object> a : store.where("auths", "_userId", id)) {
            if (Store.num(a.get("type")) == type) {
                return a;
            }
        }
        String digits = Store.text(user.get("authType"));
        long state = digits != null && digits.length() == 3 ? digits.charAt(type - 1) - '0' : 0;
        Map<String, Object> a = Kit.map("_userId", id, "id", Store.num(store.newId()), "uid", Store.num(id), "type", type,
                "idenState", state, "idenFailedReason", "", "reviewer", "");
        store.table("auths").add(a);
        return a;
    }

    /** {personal, enterprise, position}: the three AuthBeans. */
    private Object authInfo(Request req) {
        Map<String, Object> user = req.needUser();
        Map<String, Object> out = Kit.map();
        for (int t = 1; t <= 3; t++) {
            out.put(AUTH_KINDS[t - 1], Store.pub(auth(user, t)));
        }
        return out;
    }

    /** {personState, enterpriseState, positionState}. */
    private Object authState(Request req) {
        Map<String, Object> user = req.needUser();
        return Kit.map("personState", auth(user, 1).get("idenState"), "enterpriseState", auth(user, 2).get("idenState"),
                "positionState", auth(user, 3).get("idenState"));
    }

    /** Takes the two named fields and picList, puts the record in review (1) and the user's authType digit with it. */
    private Object submitAuth(Request req, int type, String f1, String f2) {
        Map<String, Object> user = req.needUser();
        Map<String, Object> a = auth(user, type);
        if (Store.num(a.get("idenState")) == 3) {
            throw new Refusal(Refusal.MISSING_FIELD, "已通过认证");
        }
        a.put(f1, req.need(f1));
        a.put(f2, req.need(f2));
        if (Kit.reqList(req, "picList").isEmpty()) {
            throw new Refusal(Refusal.MISSING_FIELD, "请上传照片");
        }
        a.put("_picList", Kit.reqList(req, "picList"));
        a.put("idenState", 1L);
        StringBuilder digits = new StringBuilder();
        for (int t = 1; t <= 3; t++) {
            digits.append(Store.num(auth(user, t).get("idenState")));
        }
        user.put("authType", digits.toString());
        return Kit.map();
    }

    // ---------------------------------------------------------------- follows

    private static boolean isFollowing(Store store, String from, String to) {
        return !Kit.filter(store.where("follows", "_from", from), f -> to.equals(Store.text(f.get("_to")))).isEmpty();
    }

    /** 0 not followed, 1 the viewer follows the user, 2 both follow each other. */
    static int followFlag(Store store, Map<String, Object> viewer, String userId) {
        if (viewer == null || !isFollowing(store, Kit.uid(viewer), userId)) {
            return 0;
        }
        return isFollowing(store, userId, Kit.uid(viewer)) ? 2 : 1;
    }

    /** A user as UserFriendBean reads it: {userInfo, followflag}. */
    static Map<String, Object> friend(Store store, Map<String, Object> user, Map<String, Object> viewer) {
        return Kit.map("userInfo", Store.pub(user), "followflag", followFlag(store, viewer, Kit.uid(user)), "id", Store.num(Kit.uid(user)));
    }

    /** {userid}: follow or unfollow; {followflag} after it. */
    private Object follow(Request req, boolean on) {
        Map<String, Object> me = req.needUser();
        String other = Kit.uid(Kit.need(store, "users", "userId", req.need("userid"), "用户不存在"));
        if (other.equals(Kit.uid(me))) {
            throw new Refusal(Refusal.MISSING_FIELD, "不能关注自己");
        }
        store.table("follows").removeIf(f -> Kit.uid(me).equals(Store.text(f.get("_from"))) && other.equals(Store.text(f.get("_to"))));
        if (on) {
            store.table("follows").add(Kit.map("_from", Kit.uid(me), "_to", other, "time", System.currentTimeMillis()));
        }
        return Kit.map("followflag", followFlag(store, me, other));
    }

    /** The user "userid" names; 0 or none is the viewer. */
    private String target(Request req) {
        String id = req.str("userid");
        return id == null || "0".equals(id) ? Kit.uid(req.needUser()) : Kit.uid(Kit.need(store, "users", "userId", id, "用户不存在"));
    }

    /** {userid, start, end}: the users the target follows (othercare: 我关注的) or who follow the target (careother: 关注我的), latest first. */
    private Object follows(Request req, String self, String other) {
        String id = target(req);
        List<Map<String, Object>> rows = Kit.sort(store.where("follows", self, id), "time", true);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : rows) {
            Map<String, Object> u = store.user(Store.text(f.get(other)));
            if (u != null) {
                out.add(friend(store, u, req.user()));
            }
        }
        return Kit.map("reqCareRelatInfoList", req.page(out), "totalNum", out.size());
    }

    /** {userid}: {userInfo, followflag}. */
    private Object followInfo(Request req) {
        Map<String, Object> user = store.user(target(req));
        return Kit.map("userInfo", new AccountArea(store).userInfo(user, null), "followflag", followFlag(store, req.user(), Kit.uid(user)));
    }

    /** {userid}: {whoCareNum: how many the user follows, careNumWho: how many follow the user}. */
    private Object followCounts(Request req) {
        String id = target(req);
        return Kit.map("whoCareNum", store.where("follows", "_from", id).size(), "careNumWho", store.where("follows", "_to", id).size());
    }

    /** {nameOrPhone}: {payer: the user with that phone or nickname, as MediaUserBean}, not oneself. */
    private Object payer(Request req) {
        Map<String, Object> me = req.needUser();
        String key = req.need("nameOrPhone");
        Map<String, Object> u = store.userByPhone(key);
        if (u == null) {
            u = store.find("users", "nickName", key);
        }
        if (u == null || u == me) {
            throw new Refusal(Refusal.NOT_FOUND, u == null ? "未找到该用户" : "不能请自己代付");
        }
        return Kit.map("payer", Kit.seller(store, u));
    }
}
