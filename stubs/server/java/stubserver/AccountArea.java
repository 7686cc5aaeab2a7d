// Replacement of the app's API server (stubs/server): the account endpoints (u/...).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Login by password (u/login), by SMS code (u/loginwpvcode, u/loginwp), by a third-party
 * platform (u/authorization), register (u/regvcode, u/register), reset the password (u/fvcode,
 * u/findpassword), log out (u/logout) and the user's own info (u/info). A login answers
 * {"userInfo": user} where the user carries the new "token".
 */
final class AccountArea implements Area {

    private final Store store;

    AccountArea(Store store) {
        this.store = store;
    }

    @Override
    public void register(Registry r) {
        r.add("u/login", this::login);
        r.add("u/loginwpvcode", req -> sendCode(req, "login", false));
        r.add("u/loginwp", this::loginByCode);
        r.add("u/regvcode", req -> sendCode(req, "register", true));
        r.add("u/register", this::registerUser);
        r.add("u/fvcode", req -> sendCode(req, "find", false));
        r.add("u/findpassword", this::findPassword);
        r.add("u/logout", this::logout);
        r.add("u/authorization", this::authorization);
        r.add("u/info", this::info);
    }

    /** The user as the app's UserBean reads it: the seeded fields, counts from the store, and the token when given. */
    Map<String, Object> userInfo(Map<String, Object> user, String token) {
        Map<String, Object> out = Store.pub(user);
        String userId = Store.text(user.get("userId"));
        out.put("bindMediaNum", store.where("products", "_userId", userId).size());
        out.put("userDealNum", store.where("orders", "sellerId", userId).size());
        out.put("userBuyNum", store.where("orders", "buyerId", userId).size());
        if (token != null) {
            out.put("token", token);
        }
        return out;
    }

    private Map<String, Object> loggedIn(Map<String, Object> user) {
        String token = store.issueToken(user);
        StubServer.log("login " + user.get("userId") + " (" + user.get("phone") + ")");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userInfo", userInfo(user, token));
        return data;
    }

    /** The request's "phone", refused unless it is 11 digits starting with 1. */
    static String phone(Request req) {
        String phone = req.need("phone");
        if (!phone.matches("1\\d{10}")) {
            throw new Refusal(Refusal.MISSING_FIELD, "请输入正确手机号");
        }
        return phone;
    }

    /** u/login {username: phone or email, password}: 1120 for an unknown user or a wrong password. */
    private Object login(Request req) {
        String username = req.need("username");
        String password = req.need("password");
        Map<String, Object> user = store.userByPhone(username);
        if (user == null) {
            user = store.find("users", "email", username);
        }
        if (user == null || !password.equals(Store.text(user.get("_password")))) {
            throw new Refusal(Refusal.WRONG_PASSWORD, "用户名或密码错误");
        }
        return loggedIn(user);
    }

    /**
     * u/loginwpvcode, u/regvcode, u/fvcode {phone}: issues a code kept in the store. Registering
     * refuses a taken phone (1110), resetting an unknown one (1111).
     */
    private Object sendCode(Request req, String purpose, boolean mustBeNew) {
        String phone = phone(req);
        Map<String, Object> user = store.userByPhone(phone);
        if (mustBeNew && user != null) {
            throw new Refusal(Refusal.PHONE_TAKEN, "该手机号已注册");
        }
        if ("find".equals(purpose) && user == null) {
            throw new Refusal(Refusal.PHONE_UNKNOWN, "该手机号未注册");
        }
        store.issueCode(phone, purpose);
        return new LinkedHashMap<String, Object>();
    }

    /** u/loginwp {phone, code}: a dynamic-password login; a phone seen for the first time gets a new account. */
    private Object loginByCode(Request req) {
        String phone = phone(req);
        String code = req.need("code");
        store.checkCode(phone, "login", code);
        Map<String, Object> user = store.userByPhone(phone);
        if (user == null) {
            user = newUser(phone, null);
        }
        return loggedIn(user);
    }

    /** u/register {phone, validateCode, password}: adds a user; the app logs in next. */
    private Object registerUser(Request req) {
        String phone = phone(req);
        String code = req.need("validateCode");
        String password = req.need("password");
        if (store.userByPhone(phone) != null) {
            throw new Refusal(Refusal.PHONE_TAKEN, "该手机号已注册");
        }
        if (password.length() < 6) {
            throw new Refusal(Refusal.MISSING_FIELD, "密码至少6位");
        }
        store.checkCode(phone, "register", code);
        Map<String, Object> user = newUser(phone, password);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", user.get("userId"));
        return data;
    }

    /** u/findpassword {phone, validateCode, newPassword}: sets the new password. */
    private Object findPassword(Request req) {
        String phone = phone(req);
        String code = req.need("validateCode");
        String password = req.need("newPassword");
        Map<String, Object> user = store.userByPhone(phone);
        if (user == null) {
            throw new Refusal(Refusal.PHONE_UNKNOWN, "该手机号未注册");
        }
        if (password.length() < 6) {
            throw new Refusal(Refusal.MISSING_FIELD, "密码至少6位");
        }
        store.checkCode(phone, "find", code);
        user.put("_password", password);
        return new LinkedHashMap<String, Object>();
    }

    /** u/logout {channelId?}: the token stops working. */
    private Object logout(Request req) {
        req.needUser();
        store.dropToken(req.token);
        return new LinkedHashMap<String, Object>();
    }

    /**
     * u/authorization {platform (0 WeChat, 1 QQ, 2 Weibo), openid, unionid, accessToken, nickname,
     * headimage, sxe, country, province, city}: logs in the user bound to that platform account,
     * making one on first sight.
     */
    @SuppressWarnings("unchecked")
    private Object authorization(Request req) {
        long platform = req.needNum("platform");
        String openid = req.need("openid");
        Map<String, Object> user = null;
        for (Map<String, Object> u : store.table("users")) {
            Object bindings = u.get("_bindings");
            if (bindings instanceof List) {
                for (Object b : (List<Object>) bindings) {
                    Map<String, Object> bind = (Map<String, Object>) b;
                    if (Store.num(bind.get("platform")) == platform && openid.equals(Store.text(bind.get("openid")))) {
                        user = u;
                    }
                }
            }
        }
        if (user == null) {
            user = newUser(null, null);
            if (req.str("nickname") != null) {
                user.put("nickName", req.str("nickname"));
            }
            if (req.str("headimage") != null) {
                user.put("headImg", req.str("headimage"));
            }
            user.put("sex", req.num("sxe", 1));
            user.put("country", req.str("country"));
            user.put("province", req.str("province"));
            user.put("city", req.str("city"));
            user.put("openid", openid);
            user.put("unionid", req.str("unionid"));
            List<Object> bindings = new ArrayList<>();
            Map<String, Object> bind = new LinkedHashMap<>();
            bind.put("platform", platform);
            bind.put("openid", openid);
            bindings.add(bind);
            user.put("_bindings", bindings);
        }
        user.put("accessToken", req.str("accessToken"));
        return loggedIn(user);
    }

    /** u/info: the logged-in user. */
    private Object info(Request req) {
        Map<String, Object> user = req.needUser();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userInfo", userInfo(user, req.token));
        return data;
    }

    private Map<String, Object> newUser(String phone, String password) {
        Map<String, Object> user = new LinkedHashMap<>();
        String id = store.newId();
        user.put("userId", id);
        user.put("phone", phone);
        user.put("nickName", phone != null ? "用户" + phone.substring(phone.length() - 4) : "用户" + id);
        user.put("headImg", store.baseUrl + "/static/img/user-" + id + ".png");
        user.put("sex", 1);
        user.put("brief", "");
        user.put("authType", "000");
        user.put("agreement", 0);
        user.put("price", 1);
        user.put("remark", 1);
        user.put("_password", password);
        store.table("users").add(user);
        StubServer.log("new user " + id + (phone != null ? " (" + phone + ")" : ""));
        return user;
    }
}
