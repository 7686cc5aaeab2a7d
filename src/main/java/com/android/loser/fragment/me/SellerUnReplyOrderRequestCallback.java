/*
 * Receives the unreplied order list response. Success hides the loading layout and hands the
 * result on. Failure also ends the refresh and shows the empty view if needed.
 */
package com.android.loser.fragment.me;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class SellerUnReplyOrderRequestCallback implements ResultCallback {

	final SellerUnReplyOrderListFragment fragment;

	SellerUnReplyOrderRequestCallback(SellerUnReplyOrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(RequestResult result) {
		this.fragment.hideLayout(this.fragment.rootLayout);
		this.fragment.handleOrderResult(result);
	}

	@Override
	public void onFailure(RequestResult result) {
		this.fragment.hideLayout(this.fragment.rootLayout);
		// Only the failure path ends the refresh here.
		this.fragment.ptrFrameLayout.refreshComplete();
		this.fragment.showEmptyIfNeeded();
	}
}
