package com.android.loser;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host part for ActivityGroup under Robolectric: LocalActivityManager launches a tab's activity
 * through ActivityThread.performLaunchActivity, which on SDK 34+ asks whether the intent is an SDK
 * sandbox activity through a package manager call that Robolectric does not answer. No app
 * activity is one, so the answer is no.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
        isInAndroidSdk = false, minSdk = 34)
public class ShadowSdkSandboxActivityAuthority {

    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
