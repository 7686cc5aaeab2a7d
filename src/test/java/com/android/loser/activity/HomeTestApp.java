package com.android.loser.activity;

import com.android.loser.LoserApp;
import com.android.loser.TestServer;

/**
 * The app's own LoserApp, with the stub server started first: LoserApp.initApp makes the
 * HttpClient, which keeps the base URL from when it loads, and Robolectric creates the
 * application before a test's own code runs.
 */
public class HomeTestApp extends LoserApp {

    @Override
    public void onCreate() {
        TestServer.start();
        super.onCreate();
    }
}
