/*
 * Keeps the app's settings in one private SharedPreferences file and supplies the values sent with
 * each request. A single instance, made on the first getInstance call from the application
 * context, holds the preferences and that context. Getters read with a default, and every write
 * goes through commit, so the value is on disk when the call returns. The device id is made on its
 * first read and reused after that. The environment falls back to ServerConfig.defaultHost, which
 * ServerConfig.getBaseUrl builds on.
 */
package com.android.loser;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSON;
import com.android.loser.domain.UpdateBean;
import com.sydefen.framework.LBaseApplication;
import com.sydefen.framework.util.AppUtil;

import java.util.UUID;

/**
 * The app's settings, one key for each, kept in one SharedPreferences file.
 */
public class AppPreferences {
    private static final String PREFS_NAME = "ptb_preferences";

    private static final String KEY_ENVIRONMENT = "key_environment";
    private static final String KEY_DEVICE_NO = "key_device_no";
    private static final String KEY_UPDATE_BEAN = "key_update_bean";
    private static final String KEY_DOWNLOAD_ID = "key_download_id";
    private static final String KEY_SYSTEM_MESSAGE_READ_TIME = "key_system_message_read_time";
    private static final String KEY_DEAL_MESSAGE_READ_TIME = "key_deal_message_read_time";
    private static final String KEY_SYSTEM_DATE = "key_system_date";

    /**
     * Made on the first getInstance call and kept for the life of the process.
     */
    private static AppPreferences instance;
    private final SharedPreferences prefs;
    private final Context context;

    private AppPreferences(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads calling at once can't both see null and build two instances over
     * the same file.
     */
    public static synchronized AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences(LBaseApplication.getInstance());
        }
        return instance;
    }

    public String getString(String key) {
        // Null when the key was never stored or was stored as null.
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        // commit writes on the calling thread before returning; a null value removes the key.
        prefs.edit().putString(key, value).commit();
    }

    // ---- common request params ----

    public String getDeviceType() {
        return Build.MODEL;
    }

    public String getChannelId() {
        String channel = AppUtil.getMetaData(context, "UMENG_CHANNEL");
        // A missing manifest entry gives "" so the request param is never null.
        return channel == null ? "" : channel;
    }

    public String getVersion() {
        return AppUtil.getVersionName(context);
    }

    /**
     * An id made once on this install and kept.
     */
    public String getDeviceNo() {
        String deviceNo = prefs.getString(KEY_DEVICE_NO, null);
        // On the first read on this install, a random UUID is stored, so later reads return that
        // same value; clearing the app's data makes a new one.
        if (deviceNo == null) {
            deviceNo = UUID.randomUUID().toString();
            putString(KEY_DEVICE_NO, deviceNo);
        }
        return deviceNo;
    }

    public String getResolution() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width and height in pixels joined by "*", e.g. 1080*1920.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public String getClientType() {
        return "android";
    }

    // ---- environment ----

    /**
     * The chosen server host (one of ServerConfig's hosts), or ServerConfig.defaultHost.
     */
    public String getEnvironment() {
        // A stored value wins over the default; ServerConfig.getBaseUrl trims any trailing slashes
        // from it.
        return prefs.getString(KEY_ENVIRONMENT, ServerConfig.defaultHost);
    }

    public void setEnvironment(String environment) {
        putString(KEY_ENVIRONMENT, environment);
    }

    public String getServerUrl() {
        return getEnvironment();
    }

    // ---- update ----

    public void setUpdateBean(UpdateBean bean) {
        // A null bean stores null, which removes the key; any other bean is stored as fastjson
        // JSON text.
        putString(KEY_UPDATE_BEAN, bean == null ? null : JSON.toJSONString(bean));
    }

    public void setDownloadId(long id) {
        prefs.edit().putLong(KEY_DOWNLOAD_ID, id).commit();
    }

    // ---- messages ----

    public long getSystemMessageReadTime() {
        // 0 while no read time has been stored, so every message counts as newer.
        return prefs.getLong(KEY_SYSTEM_MESSAGE_READ_TIME, 0L);
    }

    public void setSystemMessageReadTime(long time) {
        prefs.edit().putLong(KEY_SYSTEM_MESSAGE_READ_TIME, time).commit();
    }

    public long getDealMessageReadTime() {
        return prefs.getLong(KEY_DEAL_MESSAGE_READ_TIME, 0L);
    }

    public void setDealMessageReadTime(long time) {
        prefs.edit().putLong(KEY_DEAL_MESSAGE_READ_TIME, time).commit();
    }

    public void saveSystemDate(long date) {
        prefs.edit().putLong(KEY_SYSTEM_DATE, date).commit();
    }
}
