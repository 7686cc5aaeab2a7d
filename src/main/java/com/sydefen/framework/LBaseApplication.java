/*
 * Base Application that publishes itself as a static singleton and sets up crash handling and
 * image loading before a subclass's own setup runs. onCreate stores the instance, initialises
 * CrashHandler with the application context, configures ImageLoaderManager with the image cache
 * directory, and then calls the abstract initApp, so subclass code can rely on both being ready.
 * The remaining lifecycle callbacks call super and then only log through Logger.
 */
package com.sydefen.framework;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;

import com.sydefen.framework.exception.CrashHandler;
import com.sydefen.framework.image.ImageLoaderManager;
import com.sydefen.framework.util.CacheUtil;
import com.sydefen.framework.util.Logger;

/**
 * Base Application.
 *
 */
public abstract class LBaseApplication extends Application {
    /**
     * Set in onCreate, so getInstance returns null until onCreate has run.
     */
    protected static LBaseApplication instance;

    public static LBaseApplication getInstance() {
        return instance;
    }

    /**
     * This is called from {@link #onCreate()}.
     */
    public abstract void initApp();

    /**
     * The isApp argument is ignored: every call forwards to onAppReady.
     */
    public void onVisibilityChanged(boolean isApp) {
        onAppReady();
    }

    /**
     * Called from {@link #onVisibilityChanged(boolean)}. The default implementation does nothing.
     */
    protected void onAppReady() {
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Logger.debug("attachBaseContext");
    }

    /**
     * Default application font method.
     *
     * @return default application font.
     */
    public abstract Typeface getDefaultTypeface();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.debug("onConfigurationChanged");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the init calls because the ImageLoaderManager call below passes this
        // static field as its context, so it must already be set.
        instance = this;
        CrashHandler.getInstance().init(getApplicationContext());
        ImageLoaderManager.getInstance().init(instance, CacheUtil.getImageCacheDir());
        // Runs after crash handling and image loading are configured, so initApp in a subclass may
        // already display images.
        initApp();
        Logger.debug("onCreate");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.debug("onLowMemory");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Logger.debug("onTerminate");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Logger.debug("onTrimMemory");
    }

}
