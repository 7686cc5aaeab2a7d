/*
 * Logs the user in after a password reset. The user record is read from the "userInfo" field of
 * the response and handed to the activity's login-success handling. A missing record gives a
 * login-failed toast.
 */
package com.android.loser.activity.me;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.UserBean;

class ForgetPwdLoginCallback implements ResultCallback {

    final ForgetPwdActivity activity;

    ForgetPwdLoginCallback(ForgetPwdActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);

        // The body is parsed twice: first as a generic object to pull out the "userInfo" string,
        // then that string into a UserBean. A null bean ends in the failure toast.
        JSONObject json = JSON.parseObject(result.getJson());
        String userInfo = json.getString("userInfo");
        UserBean bean = JSON.parseObject(userInfo, UserBean.class);
        if (bean == null) {
            activity.showToast("登录失败");
        } else {
            activity.onLoginSuccess(bean);
        }
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showRequestError(result);
    }
}
