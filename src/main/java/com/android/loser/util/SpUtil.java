/*
 * Singleton over the private "first_guide_sp" SharedPreferences that stores boolean flags keyed by
 * SpTag. getFlag returns true for a flag that was never written, so a first-time check stays true
 * until putFlag stores false. The instance is built lazily from LBaseApplication.getInstance(), so
 * the application object must exist before the first call. Each SpTag also carries a reset flag
 * that only isReset exposes.
 */
package com.android.loser.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sydefen.framework.LBaseApplication;

public class SpUtil {
    private SharedPreferences prefs;
    private static SpUtil instance;

    public enum SpTag {
        IS_FIRST_RUN("is_first_run_v330", false),
        IS_FIRST_SETTING_PROFILE("is_first_setting_profile", false),
        IS_FIRST_PREFERENCE_SETTING_GUIDE("is_first_preference_setting_guide", false);


        private SpTag(String key, boolean resetOnRelease) {
            mKey = key;
            mReset = resetOnRelease;
        }

        private String mKey;
        private boolean mReset;

        public String getKey() {
            return mKey;
        }

        public boolean isReset() {
            return mReset;
        }
    }

    private SpUtil() {
        initPrefs(LBaseApplication.getInstance());
    }

    public static SpUtil getInstance() {
        if (instance == null) {
            instance = new SpUtil();
        }
        return instance;
    }

    private void initPrefs(Context context) {
        prefs = context.getSharedPreferences("first_guide_sp", Context.MODE_PRIVATE);
    }

    public void putFlag(SpTag key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key.getKey(), value);
        // commit writes the change to disk synchronously on the calling thread before putFlag
        // returns.
        editor.commit();
    }

    public boolean getFlag(SpTag key) {
        return prefs.getBoolean(key.getKey(), true);
    }
}
