/*
 * Final step of the WeChat sign-in chain: handles the server's reply to the authorization post. It
 * parses the "userInfo" object out of the response JSON, then reports either the parsed user or a
 * code 1003 error to the login's listener.
 */
package com.android.loser.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.UserBean;
import com.android.loser.callback.ResultCallback;

class WeChatBindCallback implements ResultCallback {
    final WeChatLogin login;
    final UserBean userBean;

    WeChatBindCallback(WeChatLogin login, UserBean userBean) {
        this.login = login;
        this.userBean = userBean;
    }

    @Override
    public void onSuccess(RequestResult result) {
        JSONObject jsonObject = JSON.parseObject(result.getJson());
        // "userInfo" is read as a string and parsed a second time into a UserBean; when that
        // yields null, the listener gets code 1003 below.
        UserBean user = JSON.parseObject(jsonObject.getString("userInfo"), UserBean.class);
        if (user == null) {
            if (login.listener != null) {
                login.listener.onItemSelected(1003, "绑定微信用户信息失败");
            }
            return;
        }
        if (login.listener != null) {
            // The nickname passed alongside the user comes from the WeChat profile submitted
            // earlier, not from the server's reply.
            login.listener.onUserSelected(user, userBean.getNickName());
        }
    }

    @Override
    public void onFailure(RequestResult error) {
        if (login.listener != null) {
            // A failed request passes on the request's own code and message rather than a fixed
            // code.
            login.listener.onItemSelected(error.getCode(), error.getMessage());
        }
    }
}
