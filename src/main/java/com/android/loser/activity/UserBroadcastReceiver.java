/*
 * Keeps MyActivity in step with account changes broadcast elsewhere in the app. register
 * subscribes this receiver to three actions, and onReceive rebinds the activity's listeners for
 * each of them; only a login also reruns initListeners.
 */
package com.android.loser.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

class UserBroadcastReceiver extends BroadcastReceiver {

    final MyActivity activity;

    UserBroadcastReceiver(MyActivity activity) {
        this.activity = activity;
    }

    /**
     * 注册广播
     */
    public void register(Context context) {
        // A null context makes registration a no-op, and no broadcast will then reach the
        // activity.
        if (context != null) {
            IntentFilter filter = new IntentFilter();
            // 登录成功
            filter.addAction("com.ptb.action.login.success");
            // 退出登录
            filter.addAction("com.ptb.action.logout.success");
            // 更改个人信息
            filter.addAction("com.ptb.action.update.user");
            context.registerReceiver(this, filter);
        }
    }

    /**
     * 监听广播
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Logout and profile updates only rebind the listeners, while login also reruns
        // initListeners. Actions other than these three are ignored.
        if ("com.ptb.action.login.success".equals(intent.getAction())) {
            activity.bindListeners();
            activity.initListeners();
        } else if ("com.ptb.action.logout.success".equals(intent.getAction())) {
            activity.bindListeners();
        } else if ("com.ptb.action.update.user".equals(intent.getAction())) {
            activity.bindListeners();
        }
    }
}
