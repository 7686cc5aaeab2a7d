/*
 * Receives the bound-media product list response for the personal home page. Both paths hide the
 * loading layout and end the refresh first. Success then passes the result on for handling, and
 * failure falls back to the empty view check.
 */
package com.android.loser.fragment.me;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class PersonalHomePageBindMediaRequestCallback implements ResultCallback {

	final PersonalHomePageBindMediaFragment fragment;

	PersonalHomePageBindMediaRequestCallback(PersonalHomePageBindMediaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(RequestResult result) {
		this.fragment.hideLayout(this.fragment.rootLayout);
		// The refresh is ended before the result is handled, so the pull header is dismissed
		// whatever handleProductResult does.
		this.fragment.ptrLayout.refreshComplete();
		this.fragment.handleProductResult(result);
	}

	@Override
	public void onFailure(RequestResult result) {
		this.fragment.hideLayout(this.fragment.rootLayout);
		this.fragment.ptrLayout.refreshComplete();
		// Failure shows the error view when the list is empty instead of handling a result.
		this.fragment.showEmptyIfNeeded();
	}
}
