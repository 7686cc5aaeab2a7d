/*
 * Load-more handler for the seller's unreplied order list. It requests more orders through
 * requestOrders(false) without resetting pageOffset.
 */
package com.android.loser.fragment.me;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class SellerUnReplyOrderListLoadMoreListener implements LoadMoreHandler {

	final SellerUnReplyOrderListFragment fragment;

	SellerUnReplyOrderListLoadMoreListener(SellerUnReplyOrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore(LoadMoreContainer loadMoreContainer) {
		this.fragment.requestOrders(false);
	}
}
