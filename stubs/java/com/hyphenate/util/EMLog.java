// Stand-in for the Hyphenate (EaseMob) chat SDK 3.x: the SDK's logger, writing to android.util.Log.
package com.hyphenate.util;

import android.util.Log;

public class EMLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
