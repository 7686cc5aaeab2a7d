/*
 * Handles the WeChat profile response by merging the token fields kept on WeChatLogin with the
 * profile values into a new UserBean, then submitting it to the server. If the response carries an
 * errcode or the request fails, it reports code 1002 instead.
 */
package com.android.loser.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.UserBean;
import com.android.loser.callback.ResultCallback;

class WeChatUserInfoCallback implements ResultCallback {
    final WeChatLogin login;

    WeChatUserInfoCallback(WeChatLogin login) {
        this.login = login;
    }

    @Override
    public void onSuccess(RequestResult result) {
        JSONObject jsonObject = JSON.parseObject(result.getJson());
        UserBean userBean = new UserBean();
        userBean.setOpenid(login.openId);
        userBean.setUnionid(login.unionId);
        userBean.setAccessToken(login.accessToken);
        userBean.setNickName(jsonObject.getString("nickname"));
        userBean.setHeadImg(jsonObject.getString("headimgurl"));
        userBean.setCountry(jsonObject.getString("country"));
        userBean.setProvince(jsonObject.getString("province"));
        userBean.setCity(jsonObject.getString("city"));
        // getIntValue gives 0 when "sex" is absent, so the bean always gets a number here.
        userBean.setSex(jsonObject.getIntValue("sex"));
        // The errcode check runs after the bean is filled, so a WeChat error body that arrives as
        // a successful request is still caught, and the built bean is dropped.
        if (jsonObject.containsKey("errcode")) {
            if (login.listener != null) {
                login.listener.onItemSelected(1002, "获取微信用户信息失败");
            }
            return;
        }
        login.submitAuthorization(userBean);
    }

    @Override
    public void onFailure(RequestResult error) {
        if (login.listener != null) {
            login.listener.onItemSelected(1002, "获取微信用户信息失败");
        }
    }
}
