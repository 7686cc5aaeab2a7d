// Stand-in for the Tencent QQ open SDK (com.tencent.tauth / com.tencent.connect), as on a device without QQ: the request of the signed-in QQ user's profile. The stand-in has no QQ server to ask: the
// listener gets onError.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (listener == null) return;
        if (token == null || !token.isSessionValid()) {
            listener.onError(new UiError(-1, "session invalid", null));
        } else {
            listener.onError(new UiError(-2, "QQ server unreachable", null));
        }
    }
}
