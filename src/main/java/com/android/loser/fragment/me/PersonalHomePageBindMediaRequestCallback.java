package com.android.loser.fragment.me;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

/**
 * Both outcomes hide the loading view and end the pull refresh before anything else.
 */
class PersonalHomePageBindMediaRequestCallback implements ResultCallback {

	final PersonalHomePageBindMediaFragment fragment;

	PersonalHomePageBindMediaRequestCallback(PersonalHomePageBindMediaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(RequestResult result) {
		this.fragment.hideLoading(this.fragment.loadingView);
		this.fragment.refreshLayout.refreshComplete();
		this.fragment.handleListResult(result);
	}

	@Override
	public void onFailure(RequestResult result) {
		this.fragment.hideLoading(this.fragment.loadingView);
		this.fragment.refreshLayout.refreshComplete();
		// Failure shows the failure view instead of handling a result.
		this.fragment.showFailureView();
	}
}
