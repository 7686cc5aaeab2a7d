/*
 * Completes a login started from either registration screen. On success it parses userInfo out of
 * the reply JSON into a UserBean, stores it with UserManager, announces the login by broadcast and
 * by a LogInOutEvent on EventBus, then finishes the screen. On failure it shows the server
 * message.
 */
package com.android.loser.activity.me;

import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.UserManager;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.UserBean;
import com.android.loser.event.LogInOutEvent;
import com.android.loser.callback.ResultCallback;
import com.android.loser.util.UserBroadcasts;

import org.greenrobot.eventbus.EventBus;

class LoginCallback implements ResultCallback {
        final LoserBaseActivity activity;
        /**
         * Kept separately because the activity field is typed as the shared base class, while
         * rootLayout is read from each concrete screen in its constructor.
         */
        final RelativeLayout rootLayout;
        LoginCallback(RegistActivity activity) {
            this.activity = activity;
            this.rootLayout = activity.rootLayout;
        }
        LoginCallback(RegisterActivity activity) {
            this.activity = activity;
            this.rootLayout = activity.rootLayout;
        }
        @Override
        public void onSuccess(RequestResult result) {
            activity.removeOverlays(rootLayout);
            String jsonStr = result.getJson();
            JSONObject jo = JSON.parseObject(jsonStr);
            String userJson = jo.getString("userInfo");
            UserBean user = JSON.parseObject(userJson, UserBean.class);
            // A reply with no userInfo parses to a null user. It is reported with a login-failure
            // toast, nothing is saved and the screen stays open.
            if (user == null) {
                activity.showToast("登录失败");
            } else {
                // The user is saved before the broadcast and the event go out, so anything
                // reacting to them can already find it in UserManager.
                UserManager.getInstance().saveUser(user);
                UserBroadcasts.sendLoginSuccessBroadcast();
                EventBus.getDefault().post(new LogInOutEvent());
                activity.finish();
            }
        }
        
        @Override
        public void onFailure(RequestResult result) {
            activity.removeOverlays(rootLayout);
            activity.showToast(result.getMessage());
        }
    }
