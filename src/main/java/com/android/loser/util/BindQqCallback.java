/*
 * Receives the server's reply to the QQ authorization post and reports the result to the listener
 * of the QqLoginHelper that made the request. A parsed userInfo goes to onUserSelected with the QQ
 * nickname, a missing one is reported as code 1002, and server failures pass their own code and
 * message through.
 */
package com.android.loser.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.UserBean;
import com.android.loser.callback.ResultCallback;

class BindQqCallback implements ResultCallback {
	final UserBean bean;
	final QqLoginHelper owner;
	BindQqCallback(QqLoginHelper helper, UserBean user) {
		owner = helper;
		bean = user;
	}
	
	@Override
	public void onSuccess(RequestResult result) {
		JSONObject json = JSON.parseObject(result.getJson());
		// The server user is nested as a JSON string under "userInfo" and parsed in a second step.
		String userInfoJson = json.getString("userInfo");
		UserBean userInfo = JSON.parseObject(userInfoJson, UserBean.class);
		if (userInfo != null) {
			if (owner.listener != null) {
				// Passes the server's user together with the nickname taken from the QQ profile,
				// not from the server reply.
				owner.listener.onUserSelected(userInfo, bean.getNickName());
			}
		} else {
			if (owner.listener != null) {
				owner.listener.onItemSelected(1002, "绑定QQ用户信息失败");
			}
		}
	}

	@Override
	public void onFailure(RequestResult result) {
		if (owner.listener != null) {
			owner.listener.onItemSelected(result.getCode(), result.getMessage());
		}
	}

}
