/*
 * Handles the login that follows registration. On success it turns userInfo into a UserBean, then
 * saves it, sends the login broadcast and posts a LogInOutEvent, in that order. It then finishes
 * LoginRegistActivity if that is the host. A failure hides the loader and toasts the server
 * message.
 */
package com.android.loser.fragment.me;

import com.alibaba.fastjson.JSON;
import com.android.loser.UserManager;
import com.android.loser.activity.me.LoginRegistActivity;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.UserBean;
import com.android.loser.event.LogInOutEvent;
import com.android.loser.util.UserBroadcasts;

import org.greenrobot.eventbus.EventBus;

/**
 * Login right after registering: the user is saved and announced, then the host closes.
 */
class RegisterLoginCallback implements ResultCallback {

    final RegisterFragment fragment;

    RegisterLoginCallback(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(RequestResult result) {
        fragment.hideLayout(fragment.rootLayout);
        UserBean user = JSON.parseObject(JSON.parseObject(result.getJson()).getString("userInfo"), UserBean.class);
        // A reply without a usable userInfo stops here, so nothing is saved or announced.
        if (user == null) {
            fragment.showToast("登录失败");
            return;
        }
        // The user is saved before the broadcast and the event, so anything they trigger can
        // already find the saved user.
        UserManager.getInstance().saveUser(user);
        UserBroadcasts.sendLoginSuccessBroadcast();
        EventBus.getDefault().post(new LogInOutEvent());
        // The instanceof check also covers a detached fragment whose activity is null, so
        // finishLogin runs only on that host.
        if (fragment.getActivity() instanceof LoginRegistActivity) {
            ((LoginRegistActivity) fragment.getActivity()).finishLogin();
        }
    }

    @Override
    public void onFailure(RequestResult result) {
        fragment.hideLayout(fragment.rootLayout);
        fragment.showToast(result.getMessage());
    }
}
