package com.android.loser.activity;

import com.android.loser.UserManager;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.event.LogInOutEvent;
import com.android.loser.util.UserBroadcasts;

import org.greenrobot.eventbus.EventBus;

/**
 * Answer of ThreeActivity's logout. The local user is cleared and the logout told even when the
 * request fails; ThreeActivity's LoginStateReceiver then redraws its panels.
 */
class LogoutCallback implements ResultCallback {

    final ThreeActivity activity;

    LogoutCallback(ThreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.showToast("退出成功");
        onFailure(result);
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        UserManager.getInstance().clearUser();
        UserBroadcasts.sendLogoutBroadcast();
        EventBus.getDefault().post(new LogInOutEvent());
    }
}
