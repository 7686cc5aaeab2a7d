/*
 * Handles the logout reply on the settings screen. Both outcomes clear the stored user, send the
 * logout broadcast and post a LogInOutEvent, so the app is logged out locally even when the server
 * call fails.
 */
package com.android.loser.activity.me;

import com.android.loser.UserManager;
import com.android.loser.domain.RequestResult;
import com.android.loser.event.LogInOutEvent;
import com.android.loser.callback.ResultCallback;
import com.android.loser.util.UserBroadcasts;

import org.greenrobot.eventbus.EventBus;

class LogoutCallback implements ResultCallback {
        final SettingActivity activity;
        LogoutCallback(SettingActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onSuccess(RequestResult result) {
            activity.removeOverlays(activity.root);
            activity.showToast("退出成功");
            UserManager.getInstance().clearUser();
            UserBroadcasts.sendLogoutBroadcast();
            EventBus.getDefault().post(new LogInOutEvent());
            // Only the success path shows the toast and refreshes the visibility of the logout
            // control.
            activity.updateLogoutVisibility();
        }
        @Override
        public void onFailure(RequestResult result) {
            activity.removeOverlays(activity.root);
            UserManager.getInstance().clearUser();
            UserBroadcasts.sendLogoutBroadcast();
            EventBus.getDefault().post(new LogInOutEvent());
        }
    }
