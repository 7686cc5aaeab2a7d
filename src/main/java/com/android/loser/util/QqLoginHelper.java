/*
 * Drives QQ sign-in from login through to server binding. startLogin stores the listener and logs
 * in with QqAuthCallback; handleAuthResult saves the token and openid into the Tencent session and
 * fields, then requests the QQ profile through QqLoginCallback. parseQqUserInfo turns the profile
 * into a UserBean and posts it, and BindQqCallback reports the server result. The listener is
 * shared with all three callbacks and must be set before login, since they only call it when it is
 * non-null.
 */
package com.android.loser.util;

import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.domain.UserBean;
import com.android.loser.http.HttpClient;
import com.sydefen.framework.base.MessageReceiver;
import com.sydefen.framework.base.WeakHandler;
import com.sydefen.framework.share.ShareConfig;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.HashMap;
import java.util.Map;

public class QqLoginHelper implements MessageReceiver {
	private LoserBaseActivity activity;
	private Tencent tencent;
	private WeakHandler handler;
	/**
	 * Package-private so the callbacks can report results and error codes through it.
	 */
	ItemSelectListener listener;
	private String userTag = "";
	
	/**
	 * Built in the field initializer, before the constructor body runs, and reused for every
	 * login.
	 */
	IUiListener qqListener = new QqAuthCallback(this);
	
	public void startLogin(ItemSelectListener listener) {
		this.listener = listener;
		doQqLogin();
	}
	
	public QqLoginHelper(LoserBaseActivity activity) {
		this.activity = activity;
		handler = new WeakHandler(this);
		initTencent();
	}
	
	private void initTencent() {
		tencent = Tencent.createInstance(ShareConfig.getAccessToken(), activity);
	}

	void handleAuthResult(JSONObject jsonObject) {
		saveAuthInfo(jsonObject);
		fetchQqUserInfo();
	}
	
	/**
	 * Filled by saveAuthInfo and read later by parseQqUserInfo, so they belong to the most recent
	 * login.
	 */
	private String accessToken;
	private String openId;
	
	private void authorizeOnServer(final UserBean user) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("nickname", user.getNickName());
		params.put("headimage", user.getHeadImg());
		params.put("sxe", user.getSex());
		params.put("country", user.getCountry());
		params.put("province", user.getProvince());
		params.put("city", user.getCity());
		params.put("openid", user.getOpenid());
		params.put("unionid", user.getUnionid());
		params.put("accessToken", user.getAccessToken());
		// Platform 1 marks this authorization as coming from QQ.
		params.put("platform", 1);
		
		HttpClient.getInstance().post("u/authorization?", params, handler, new BindQqCallback(this, user));
	}
	
	private void doQqLogin() {
		try {
			// An existing session is logged out first so each call shows a fresh login.
			if (tencent.isSessionValid()) {
				tencent.logout(activity);
			}
			tencent.login(activity, "all", qqListener);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private void saveAuthInfo(JSONObject jsonObject) {
		try {
			accessToken = jsonObject.getString("access_token");
			openId = jsonObject.getString("openid");
			String expires_in = jsonObject.getString("expires_in");
			// The session is updated only when token, expiry and openid are all present; the
			// fields are assigned even when they are not.
			if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expires_in)
					&& !TextUtils.isEmpty(openId)) {
				tencent.setAccessToken(accessToken, expires_in);
				tencent.setOpenId(openId);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void fetchQqUserInfo() {
		// When the session is not valid, no profile request is made and the listener gets no call.
		if (tencent != null && tencent.isSessionValid()) {
			QqLoginCallback userInfoCallback = new QqLoginCallback(this);
			UserInfo userInfo = new UserInfo(activity, tencent.getQQToken());
			userInfo.getUserInfo(userInfoCallback);
		}
	}

	final void parseQqUserInfo(JSONObject response) {
		UserBean user = new UserBean();
		user.setOpenid(openId);
		// The openid also fills the unionid field.
		user.setUnionid(openId);
		user.setAccessToken(accessToken);
		user.setNickName(response.getString("nickname"));
		user.setHeadImg(response.getString("figureurl_qq_2"));
		user.setCountry("中国");
		user.setProvince(response.getString("province"));
		user.setCity(response.getString("city"));
		// Only the exact value "男" maps to sex 1; anything else, including missing, maps to 0.
		if ("男".equals(response.getString("gender"))) {
			user.setSex(1);
		} else {
			user.setSex(0);
		}
		authorizeOnServer(user);
	}

	@Override
	public void onMessage(Message message) {
	}
}
