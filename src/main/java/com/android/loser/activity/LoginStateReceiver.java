/*
 * Once a caller hands it a context through register, the receiver redraws ThreeActivity's panels
 * for each of its three actions and, only after a login, starts the two requests whose answers
 * fill in the activity.
 */
package com.android.loser.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Keeps ThreeActivity's panels in step with login, logout and profile-change broadcasts; a login
 * also fetches the user's info and follow counts.
 */
class LoginStateReceiver extends BroadcastReceiver {

    final ThreeActivity activity;

    LoginStateReceiver(ThreeActivity activity) {
        this.activity = activity;
    }

    public void register(Context context) {
        // A null context registers nothing, so no broadcast reaches the activity.
        if (context != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.ptb.action.login.success");
            filter.addAction("com.ptb.action.logout.success");
            filter.addAction("com.ptb.action.update.user");
            context.registerReceiver(this, filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.refreshPanels();
        // Logout and profile updates only redraw the panels; the two requests run only after a
        // login.
        if ("com.ptb.action.login.success".equals(intent.getAction())) {
            activity.loadUserInfo();
            activity.loadCareCount();
        }
    }
}
