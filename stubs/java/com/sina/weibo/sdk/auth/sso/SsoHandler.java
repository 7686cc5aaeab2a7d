// Stand-in for the Sina Weibo Android SDK 3.x (com.sina.weibo.sdk), as on a device without Weibo: the authorization through the Weibo app or its web page. With no Weibo app and no web page
// to show, the authorization ends as the user's cancel: the listener gets onCancel.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        if (listener != null) listener.onCancel();
    }

    /** Results of the Weibo app come through onActivityResult; the stand-in starts none. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
