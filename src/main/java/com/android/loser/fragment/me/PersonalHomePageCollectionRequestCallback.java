/*
 * Receives the collection response on the personal home page. Both paths hide the loading layout
 * and end the refresh, and only success passes the result on.
 */
package com.android.loser.fragment.me;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class PersonalHomePageCollectionRequestCallback implements ResultCallback {

	final PersonalHomePageCollectionFragment fragment;

	PersonalHomePageCollectionRequestCallback(PersonalHomePageCollectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(RequestResult result) {
		this.fragment.hideLayout(this.fragment.rootLayout);
		this.fragment.ptrFrameLayout.refreshComplete();
		this.fragment.handleCombinationResult(result);
	}

	@Override
	public void onFailure(RequestResult result) {
		// On failure no error or empty view is shown; the screen keeps whatever it already
		// displayed.
		this.fragment.hideLayout(this.fragment.rootLayout);
		this.fragment.ptrFrameLayout.refreshComplete();
	}
}
