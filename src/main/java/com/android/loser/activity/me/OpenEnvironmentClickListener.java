/*
 * Click handler on the settings screen that opens SwitchEnvironmentActivity with a plain explicit
 * intent. It passes no extras and does not finish the settings screen.
 */
package com.android.loser.activity.me;

import android.content.Intent;
import android.view.View;

class OpenEnvironmentClickListener implements View.OnClickListener {
        final SettingActivity activity;
        OpenEnvironmentClickListener(SettingActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, SwitchEnvironmentActivity.class);
            activity.startActivity(intent);
        }
    }
