/*
 * Feeds load-more requests from the list container to the buyer fragment: reaching the end calls
 * loadOrders(false), and the fragment's offset is left as it is.
 */
package com.android.loser.fragment.me;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class BuyerOrderListLoadMoreListener implements LoadMoreHandler {
    final BuyerOrderListFragment fragment;

    BuyerOrderListLoadMoreListener(BuyerOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        fragment.loadOrders(false);
    }
}
