/*
 * Runs a share to Weibo. share stores the data and registers it with ShareDispatcher. It then
 * starts SSO authorization when no valid token is stored, or calls shareWithToken directly when
 * one is. shareWithToken reads the stored token and asks UsersAPI for the user's details, and
 * WeiboAuthListener reports the outcome. The needAuthorize flag is shared state between this
 * class, WeiboAuthCallback and WeiboAuthListener.
 */
package com.sydefen.framework.share.weibo;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.sydefen.framework.base.MessageReceiver;
import com.sydefen.framework.base.WeakHandler;
import com.sydefen.framework.share.ShareCallback;
import com.sydefen.framework.share.ShareConfig;
import com.sydefen.framework.share.ShareDispatcher;
import com.sydefen.framework.share.domain.ShareData;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;

import java.util.Date;

/**
 * 微博分享
 */
public class WeiboShare implements MessageReceiver {

	Activity activity;
	private WeakHandler handler;
	private RequestListener authListener;
	boolean needAuthorize = false;

	private AuthInfo ssoAuthInfo;
	private SsoHandler ssoHandler;
	/**
	 * Written by WeiboAuthCallback after authorization and overwritten from the store by
	 * shareWithToken.
	 */
	Oauth2AccessToken token;// 授权的token及其信息

	private ShareData shareData;

	public WeiboShare(Activity activity) {
		authListener = new WeiboAuthListener(this);
		this.activity = activity;
		handler = new WeakHandler(this);
		if (ssoAuthInfo == null) {
			ssoAuthInfo = new AuthInfo(this.activity, ShareConfig.getAppId(),
					ShareConfig.getRedirectUrl(), ShareConfig.getScope());
		}
		if (ssoHandler == null) {
			ssoHandler = new SsoHandler(this.activity, ssoAuthInfo);
		}
	}

	/**
	 * 发起授权，授权成功后按参数决定是否继续分享
	 * 
	 * @param needAuthorize
	 *            授权成功后是否分享
	 * @param autoShare
	 *            授权成功后是否自动分享
	 */
	private void requestAuth(boolean needAuthorize, boolean autoShare) {
		// The share path passes true, so after saving a valid token the callback goes on to
		// shareWithToken.
		ssoHandler.authorize(new WeiboAuthCallback(this, needAuthorize, autoShare));
	}

	public SsoHandler getSsoHandler() {
		return ssoHandler;
	}

	public void share(ShareData sd, ShareCallback mCallback) {
		// A null callback, like a null activity or null data, makes the call do nothing, with no
		// dispatcher events.
		if (activity != null && sd != null && mCallback != null) {
			this.shareData = sd;
			// 共享发送数据
			ShareDispatcher.getInstance().setShareData(this.shareData, mCallback);
			ShareDispatcher.getInstance().onStart();
			if (!isTokenValid()) {
				requestAuth(true, false);
			} else {
				// Set so that WeiboAuthListener reports success when the user info arrives.
				needAuthorize = true;
				shareWithToken();
			}
		}
	}

	/**
	 * 根据已保存的Token来分享
	 */
	final void shareWithToken() {
		// Reads the token again from the store rather than using the field; the callback saves its
		// token before calling this, so both paths see the same values.
		token = WeiboTokenStore.readToken(activity);

		// A store that was never written gives an empty uid, which ends here as an error.
		if (null != token && !TextUtils.isEmpty(token.getUid())) {
			weiboApi = new UsersAPI(activity, ShareConfig.getAppId(), token);
			// The uid must hold a decimal number here, because Long.parseLong throws
			// NumberFormatException on anything else.
			long uid = Long.parseLong(token.getUid());
			weiboApi.show(uid, authListener);
		} else {
			ShareDispatcher.getInstance().onError(new WeiboException("get sina token fail"));
		}
	}

	private UsersAPI weiboApi;

	@Override
	public void onMessage(Message msg) {
	}

	public boolean isTokenValid() {
		boolean tag = false;
		Oauth2AccessToken token = WeiboTokenStore.readToken(activity
				.getApplicationContext());
		// This is compared with the current time in milliseconds, so the expiry must be an absolute
		// expiry time. With an expiry of 1000, a current time of 999 is valid and 1000 is not.
		long expireTime = token.getExpiresTime();
		long currentTime = new Date().getTime();
		// Returns true only when the SDK considers the session valid and the current time is still
		// before the stored expiry.
		if (token != null && token.isSessionValid() && currentTime < expireTime) {
			tag = true;
		}
		return tag;
	}
}
