/*
 * Load-more handler for the seller order list. It requests the next page of orders and leaves
 * pageOffset as it is.
 */
package com.android.loser.fragment.me;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class SellerOrderListLoadMoreListener implements LoadMoreHandler {

	final SellerOrderListFragment fragment;

	SellerOrderListLoadMoreListener(SellerOrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore(LoadMoreContainer loadMoreContainer) {
		this.fragment.requestOrders(false);
	}
}
