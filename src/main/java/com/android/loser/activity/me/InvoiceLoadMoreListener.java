/*
 * Connects the load-more container of the invoice list to
 * ChooseRechargeInvoiceActivity.requestList. The meaning of its argument and any paging state
 * belong to the activity.
 */
package com.android.loser.activity.me;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class InvoiceLoadMoreListener implements LoadMoreHandler {
    final ChooseRechargeInvoiceActivity activity;

    InvoiceLoadMoreListener(ChooseRechargeInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Every load-more request calls requestList with false.
        activity.requestList(false);
    }
}
