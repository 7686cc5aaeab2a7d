// Stand-in for the Tencent QQ open SDK (com.tencent.tauth / com.tencent.connect), as on a device without QQ: sharing to a QQ friend. With no QQ installed, the user can only go back: the listener gets onCancel.
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class QQShare {

    public QQShare(Context context, QQToken token) {
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) listener.onCancel();
    }
}
