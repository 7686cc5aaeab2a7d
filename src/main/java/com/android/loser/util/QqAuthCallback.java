/*
 * Listener for the QQ login step, owned by QqLoginHelper. Errors and empty responses report code
 * 1001, cancel reports 1000, and a response is parsed to JSON and passed to handleAuthResult,
 * which saves the token and fetches the profile.
 */
package com.android.loser.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqAuthCallback implements IUiListener {
	final QqLoginHelper owner;
	
	QqAuthCallback(QqLoginHelper helper) {
		owner = helper;
	}

	@Override
	public void onError(UiError result) {
		if (owner.listener != null) {
			owner.listener.onItemSelected(1001, "QQ登录失败");
		}
	}

	@Override
	public void onCancel() {
		if (owner.listener != null) {
			owner.listener.onItemSelected(1000, "取消登录");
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
		// The response is parsed from its string form, so any type whose toString yields JSON
		// works.
		JSONObject jsonObject = JSON.parseObject(response.toString());
		owner.handleAuthResult(jsonObject);
	}

}
