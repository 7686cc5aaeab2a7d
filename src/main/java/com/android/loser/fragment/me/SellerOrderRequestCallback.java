/*
 * Receives the seller order list response. Both paths hide the loading layout. Success may store
 * the server date before handling the orders, and failure ends the refresh and shows the empty
 * view if needed.
 */
package com.android.loser.fragment.me;

import com.android.loser.AppPreferences;
import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class SellerOrderRequestCallback implements ResultCallback {

	final SellerOrderListFragment fragment;

	SellerOrderRequestCallback(SellerOrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(RequestResult result) {
		this.fragment.hideLayout(this.fragment.rootLayout);
		// The system date is saved only when orderStatus is 4 and the first page (pageOffset 0) is
		// loaded, so later pages do not overwrite it.
		if (this.fragment.orderStatus == 4 && this.fragment.pageOffset == 0) {
			AppPreferences.getInstance().saveSystemDate(result.getSystemDate());
		}
		this.fragment.handleOrderResult(result);
	}

	@Override
	public void onFailure(RequestResult result) {
		this.fragment.hideLayout(this.fragment.rootLayout);
		this.fragment.ptrFrameLayout.refreshComplete();
		this.fragment.showEmptyIfNeeded();
	}
}
