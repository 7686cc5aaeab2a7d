/*
 * Handles the access-token response by copying access_token, openid and unionid into the
 * WeChatLogin fields. Only when all three are non-empty does it go on to fetch the user's profile;
 * otherwise, or when the request fails, it reports code 1001.
 */
package com.android.loser.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class WeChatTokenCallback implements ResultCallback {
    final WeChatLogin login;

    WeChatTokenCallback(WeChatLogin login) {
        this.login = login;
    }

    @Override
    public void onSuccess(RequestResult result) {
        JSONObject jsonObject = JSON.parseObject(result.getJson());
        // The fields are written before they are checked, so a rejected response still overwrites
        // any earlier values.
        login.accessToken = jsonObject.getString("access_token");
        login.openId = jsonObject.getString("openid");
        login.unionId = jsonObject.getString("unionid");
        if (TextUtils.isEmpty(login.accessToken) || TextUtils.isEmpty(login.openId) || TextUtils.isEmpty(login.unionId)) {
            if (login.listener != null) {
                login.listener.onItemSelected(1001, "微信授权失败");
            }
            return;
        }
        login.fetchUserInfo();
    }

    @Override
    public void onFailure(RequestResult error) {
        if (login.listener != null) {
            login.listener.onItemSelected(1001, "微信授权失败");
        }
    }
}
