// Stand-in for the Tencent QQ open SDK (com.tencent.tauth / com.tencent.connect), as on a device without QQ: the QQ session holder of the app id.
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {

    private final QQToken token;

    private QQAuth(String appId) {
        this.token = new QQToken(appId);
    }

    public static QQAuth createInstance(String appId, Context context) {
        return new QQAuth(appId);
    }

    public QQToken getQQToken() {
        return token;
    }
}
