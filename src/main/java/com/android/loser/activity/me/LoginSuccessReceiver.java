/*
 * Broadcast receiver that finishes the registration screen when a login-success broadcast arrives.
 * registerLoginReceiver must be called for it to receive anything.
 */
package com.android.loser.activity.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

class LoginSuccessReceiver extends BroadcastReceiver {

        final RegistActivity activity;

        LoginSuccessReceiver(RegistActivity activity) {
            this.activity = activity;
        }

        public void registerLoginReceiver(Context context) {
            // A null context skips registration silently, and the receiver then never fires.
            if (context != null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.ptb.action.login.success");
                context.registerReceiver(this, filter);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the same action string used in the filter finishes the activity; any other
            // action is ignored.
            if ("com.ptb.action.login.success".equals(intent.getAction())) {
                activity.finish();
            }
        }
    }
