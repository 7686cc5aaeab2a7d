/*
 * Handles the reply to a verification-code login, hiding the inline error prompt first in either
 * case. A successful reply is turned into a UserBean from its "userInfo" field and passed to
 * login-success handling. A failure shows its message inline or as a toast.
 */
package com.android.loser.activity.me;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.UserBean;

class LoginCodeCallback implements ResultCallback {

    final LoginActivity activity;

    LoginCodeCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showErrorPrompt(false, "");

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
        activity.showErrorPrompt(false, "");

        // Only result code 1120 puts the message in the inline prompt. Every other code shows it
        // as a toast, and the prompt stays hidden from the call above.
        if (result.getCode() == 1120) {
            activity.showErrorPrompt(true, result.getMessage());
        } else {
            activity.showToast(result.getMessage());
        }
    }
}
