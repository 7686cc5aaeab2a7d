/*
 * Keeps boolean flags keyed by SpTag in one private SharedPreferences file, behind a lazily
 * created singleton.
 */
package com.sydefen.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sydefen.framework.LBaseApplication;

/**
 * app本地数据SP工具类
 */
public class SpUtil {

    private SharedPreferences prefs;
    private static SpUtil instance;

    public static SpUtil getInstance() {
        if (instance == null) {
            instance = new SpUtil();
        }
        return instance;
    }

    private SpUtil() {
        // Reads its context from LBaseApplication, so that context must exist before the first
        // getInstance call.
        this.initPrefs(LBaseApplication.getContext());
    }

    /**
     * 获取本地数据操作
     */
    private void initPrefs(Context ctx) {
        prefs = ctx.getSharedPreferences("first_guide_sp", Context.MODE_PRIVATE);
    }

    /**
     * 设置SP
     */
    public void setBoolean(SpTag spTag, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(spTag.getKey(), value);
        // commit writes to disk synchronously on the calling thread, and its result is ignored.
        editor.commit();
    }

    /**
     * 获取SP
     */
    public boolean getBoolean(SpTag spTag) {
        // A key never written reads as true, so a flag stays on until setBoolean stores false.
        return prefs.getBoolean(spTag.getKey(), true);
    }
}
