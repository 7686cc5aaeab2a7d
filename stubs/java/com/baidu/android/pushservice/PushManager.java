// Stand-in for the Baidu push SDK (com.baidu.android.pushservice): starting the push service. There
// is no push server here: startWork records the key and binds nothing, so no onBind follows.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

    private static volatile String apiKey;

    public static void startWork(Context context, int loginType, String key) {
        apiKey = key;
    }
}
