/*
 * Receives the result of Weibo single sign-on authorization. A valid token is saved to
 * WeiboTokenStore and may continue into owner.shareWithToken. A cancel or failure is forwarded to
 * ShareDispatcher. The constructor writes needAuthorize into the owner, and WeiboAuthListener
 * reads that field later.
 */
package com.sydefen.framework.share.weibo;

import android.os.Bundle;

import com.sydefen.framework.share.ShareDispatcher;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboAuthCallback implements com.sina.weibo.sdk.auth.WeiboAuthListener {

	final WeiboShare owner;
	private boolean autoShare;

	public WeiboAuthCallback(WeiboShare owner,boolean needAuthorize,boolean autoShare){
		this.owner = owner;
		this.autoShare=false;
		owner.needAuthorize = needAuthorize;
		this.autoShare = autoShare;
	}
	@Override
	public void onCancel() {
		ShareDispatcher.getInstance().onCancel();
	}

	@Override
	public void onComplete(Bundle obj) {
		owner.token = Oauth2AccessToken.parseAccessToken(obj);
		if (owner.token != null && owner.token.isSessionValid()) {
			WeiboTokenStore.saveToken(owner.activity, owner.token);
			// The share continues when needAuthorize or autoShare is true; when both are false the
			// token is only saved and the dispatcher hears nothing more.
			if (owner.needAuthorize) {
				owner.shareWithToken();
			} else {
				if (autoShare) {
					owner.shareWithToken();
				}
			}
		} else {
			String code = obj.getString("code");
			ShareDispatcher.getInstance().onError(new WeiboException("get sina token fail"));
		}
	}

	@Override
	public void onWeiboException(WeiboException arg0) {
		ShareDispatcher.getInstance().onError(arg0);
	
	}

}
