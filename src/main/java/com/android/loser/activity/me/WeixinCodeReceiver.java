/*
 * Listens on LoginActivity's behalf for three app broadcasts. A finished login closes the
 * activity. A received Weixin code shows the empty view and passes the code to the third-party
 * login, and a failed code fetch clears the overlay. register must be called with a non-null
 * context, and a null context silently skips registration.
 */
package com.android.loser.activity.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

class WeixinCodeReceiver extends BroadcastReceiver {

    final LoginActivity activity;

    WeixinCodeReceiver(LoginActivity activity) {
        this.activity = activity;
    }

    public void register(Context context) {
        if (context != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.ptb.action.login.success");
            filter.addAction("com.ptb.action.get.weixincode.success");
            filter.addAction("com.ptb.action.get.weixincode.failed");
            // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts
            // from other apps are not delivered to it. Older versions use the overload without
            // that flag.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(this, filter);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.ptb.action.login.success".equals(intent.getAction())) {
            activity.finish();

        } else if ("com.ptb.action.get.weixincode.success".equals(intent.getAction())) {
            // Without a third-party login object, the received code is dropped and nothing on
            // screen changes.
            if (activity.thirdPartyLogin != null) {
                activity.showEmptyView(activity.rootLayout);
                String code = intent.getStringExtra("code");
                activity.thirdPartyLogin.refresh(code);
            }

        } else if ("com.ptb.action.get.weixincode.failed".equals(intent.getAction())) {
            activity.removeOverlays(activity.rootLayout);
        }
    }
}
