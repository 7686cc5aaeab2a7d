package com.android.loser;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.loser.domain.UserBean;
import com.sydefen.framework.LBaseApplication;

/**
 * The user's session: the logged-in user and the token the server handed out with it, kept in
 * SharedPreferences. After a logout the last user stays readable through getUser(true), so the
 * login screen can offer the phone number again.
 */
public class UserManager {
    private static final String PREFS_NAME = "ptb_user";
    private static final String KEY_USER = "key_user";
    private static final String KEY_LAST_USER = "key_last_user";

    private static UserManager instance;
    private final SharedPreferences prefs;
    private UserBean user;

    private UserManager(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        user = read(KEY_USER);
    }

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager(LBaseApplication.getInstance());
        }
        return instance;
    }

    private UserBean read(String key) {
        String json = prefs.getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, UserBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The logged-in user, or null when nobody is logged in.
     */
    public UserBean getUser() {
        return user;
    }

    /**
     * With lastUser true, also the user of the last session when nobody is logged in now.
     */
    public UserBean getUser(boolean lastUser) {
        if (user != null || !lastUser) {
            return user;
        }
        return read(KEY_LAST_USER);
    }

    public boolean isLoggedIn() {
        return user != null;
    }

    /**
     * Stores the user as the logged-in one. A bean that carries no token (as u/info answers) keeps
     * the token of the session it updates.
     */
    public void saveUser(UserBean bean) {
        if (bean == null) {
            return;
        }
        if (TextUtils.isEmpty(bean.getToken()) && user != null) {
            bean.setToken(user.getToken());
        }
        user = bean;
        String json = JSON.toJSONString(bean);
        prefs.edit().putString(KEY_USER, json).putString(KEY_LAST_USER, json).commit();
    }

    /**
     * Ends the session; the user stays readable as the last user.
     */
    public void clearUser() {
        user = null;
        prefs.edit().remove(KEY_USER).commit();
    }

    /**
     * The session token, or "" when nobody is logged in.
     */
    public String getToken() {
        if (user == null || user.getToken() == null) {
            return "";
        }
        return user.getToken();
    }
}
