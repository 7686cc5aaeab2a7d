package com.android.loser.fragment.media;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * Load-more of the Weibo hot ranking: the next 20 rows from the current offset.
 */
class MediaTopLoadMoreHandler implements LoadMoreHandler {

	private final WeiboHotMediaTopFragment fragment;

	MediaTopLoadMoreHandler(WeiboHotMediaTopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore(LoadMoreContainer container) {
		fragment.requestMedia(false);
	}
}
