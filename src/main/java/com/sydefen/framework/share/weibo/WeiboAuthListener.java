/*
 * Handles the response to the user-info request made by WeiboShare.shareWithToken. A non-empty
 * response is parsed into a User, and success goes to ShareDispatcher only when
 * owner.needAuthorize is set. A response that doesn't parse is reported as a RuntimeException
 * carrying the raw text. An empty response reports nothing.
 */
package com.sydefen.framework.share.weibo;

import android.text.TextUtils;

import com.sydefen.framework.share.ShareDispatcher;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.User;

class WeiboAuthListener implements RequestListener {

	final WeiboShare owner;
	
	WeiboAuthListener(WeiboShare owner){
		this.owner = owner;
	}
	@Override
	public void onWeiboException(WeiboException e) {
		ShareDispatcher.getInstance().onError(e);
	
	}

	@Override
	public void onComplete(String response) {
		if (!TextUtils.isEmpty(response)) {
			User resp = User.parse(response);
			if (resp != null) {
				if (owner.needAuthorize) {
					ShareDispatcher.getInstance().onSuccess(resp, null);
				}
			} else {
				RuntimeException e = new RuntimeException(response);
				ShareDispatcher.getInstance().onError(e);
			}
		}

	}

}
