package com.sydefen.framework.share.weibo;

import android.text.TextUtils;

import com.sydefen.framework.share.ShareDispatcher;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.g;

class WeiboAuthListener implements g {

	final WeiboShare owner;
	
	WeiboAuthListener(WeiboShare owner){
		this.owner = owner;
	}
	@Override
	public void a(WeiboException e) {
		ShareDispatcher.getInstance().onError(e);
	
	}

	@Override
	public void a(String response) {
		// An empty response fires no dispatcher callback at all.
		if (!TextUtils.isEmpty(response)) {
			com.sina.weibo.sdk.openapi.a.a_2 resp = com.sina.weibo.sdk.openapi.a.a_2.a(response);
			// A parsed response completes the share only while owner.needAuthorize is true. An
			// unparsable one is reported as an error carrying the raw response.
			if (resp != null) {
				if (owner.needAuthorize) {
					ShareDispatcher.getInstance().onComplete(resp, null);
				}
			} else {
				RuntimeException e = new RuntimeException(response);
				ShareDispatcher.getInstance().onError(e);
			}
		}

	}

}
