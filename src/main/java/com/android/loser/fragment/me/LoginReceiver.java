/*
 * Receiver for the two Weixin-code actions of a WeChat login. register must be called before any
 * broadcast can arrive. On the success action it shows the loading view and passes the code extra
 * to the fragment's thirdLoginHelper. On the failed action it hides the loading view.
 */
package com.android.loser.fragment.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Hands the Weixin code of a pending WeChat login to the login helper.
 */
class LoginReceiver extends BroadcastReceiver {

    final LoginFragment fragment;

    LoginReceiver(LoginFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A null context skips registering without an error, and then no broadcast reaches this
     * receiver.
     */
    public void register(Context context) {
        if (context != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.ptb.action.get.weixincode.success");
            filter.addAction("com.ptb.action.get.weixincode.failed");
            context.registerReceiver(this, filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant copes with an intent whose action is null.
        if ("com.ptb.action.get.weixincode.success".equals(intent.getAction())) {
            // The loading view is shown only when a helper exists to take the code; otherwise the
            // success broadcast is ignored.
            if (fragment.thirdLoginHelper != null) {
                fragment.showLayout(fragment.rootLayout, -1);
                fragment.thirdLoginHelper.refresh(intent.getStringExtra("code"));
            }
        } else if ("com.ptb.action.get.weixincode.failed".equals(intent.getAction())) {
            fragment.hideLayout(fragment.rootLayout);
        }
    }
}
