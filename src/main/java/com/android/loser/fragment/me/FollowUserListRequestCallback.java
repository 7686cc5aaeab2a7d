/*
 * Receives the follow-user-list response. Both paths hide the loading layout. Success passes the
 * result to handleUserList, and failure ends the refresh and checks for the empty state.
 */
package com.android.loser.fragment.me;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class FollowUserListRequestCallback implements ResultCallback {

	final FollowUserListFragment fragment;

	FollowUserListRequestCallback(FollowUserListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(RequestResult result) {
		this.fragment.hideLayout(this.fragment.rootLayout);
		this.fragment.handleUserList(result);
	}

	@Override
	public void onFailure(RequestResult result) {
		this.fragment.hideLayout(this.fragment.rootLayout);
		// Only the failure path ends the pull-to-refresh here. On success that is left to the
		// fragment's result handling.
		this.fragment.ptrLayout.refreshComplete();
		this.fragment.checkEmpty(result);
	}
}
