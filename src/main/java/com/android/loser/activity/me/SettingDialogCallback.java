/*
 * Logout confirmation handler on the settings screen. The right button calls logout, and the left
 * button has no action.
 */
package com.android.loser.activity.me;

import com.android.loser.dialog.CenterConfirmListener;

class SettingDialogCallback implements CenterConfirmListener {
        final SettingActivity activity;
        SettingDialogCallback(SettingActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onLeftClick() {
        }
        
        @Override
        public void onRightClick() {
            activity.logout();
        }
    }
