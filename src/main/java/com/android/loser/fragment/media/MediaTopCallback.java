package com.android.loser.fragment.media;

import com.alibaba.fastjson.JSON;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.WeiboMediaListHolder;

/**
 * One page of the Weibo hot ranking ("media/hotrank?"). A failure closes the loading view and the
 * pull header and keeps load-more open for a retry.
 */
class MediaTopCallback implements ResultCallback {

	private final WeiboHotMediaTopFragment fragment;

	MediaTopCallback(WeiboHotMediaTopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(RequestResult result) {
		fragment.onMediaListLoaded(JSON.parseObject(result.getJson(), WeiboMediaListHolder.class));
	}

	@Override
	public void onFailure(RequestResult result) {
		fragment.hideLayout(fragment.rootLayout);
		fragment.pullLayout.refreshComplete();
		fragment.onLoadEmpty();
	}
}
