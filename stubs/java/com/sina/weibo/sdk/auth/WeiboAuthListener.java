// Stand-in for the Sina Weibo Android SDK 3.x (com.sina.weibo.sdk), as on a device without Weibo: the listener of an authorization's result.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {

    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
