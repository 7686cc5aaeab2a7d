/*
 * Listener for the QQ profile request that follows login. Every failure, including cancel, reports
 * code 1001; a response is logged, parsed to JSON and handed to parseQqUserInfo, which builds the
 * user and posts it to the server.
 */
package com.android.loser.util;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqLoginCallback implements IUiListener {
	final QqLoginHelper owner;
	QqLoginCallback(QqLoginHelper helper) {
		owner = helper;
	}
	
	@Override
	public void onError(UiError e) {
		if (owner.listener != null) {
			owner.listener.onItemSelected(1001, "QQ登录失败");
		}
	}

	@Override
	public void onCancel() {
		// Unlike the login step, cancelling here is reported as a failure, not as code 1000.
		if (owner.listener != null) {
			owner.listener.onItemSelected(1001, "QQ登录失败");
		}
	}

	@Override
	public void onComplete(Object response) {
		if (response == null) {
			if (owner.listener != null) {
				owner.listener.onItemSelected(1001, "QQ登录失败");
			}
			return;
		}
		Log.e("xrr", "str 2 = " + response.toString());
		JSONObject jsonResponse = JSON.parseObject(response.toString());
		owner.parseQqUserInfo(jsonResponse);
	}

}
