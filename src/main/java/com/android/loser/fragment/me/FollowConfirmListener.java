/*
 * Confirmation dialog listener for unfollowing a user in the follow list. The left button does
 * nothing. The right button asks the fragment to remove the follow for the stored bean and its
 * status TextView.
 */
package com.android.loser.fragment.me;

import android.widget.TextView;

import com.android.loser.dialog.CenterConfirmListener;
import com.android.loser.domain.me.UserFriendBean;

class FollowConfirmListener implements CenterConfirmListener {

	final FollowUserListFragment fragment;
	final UserFriendBean bean;
	final TextView textView;

	FollowConfirmListener(FollowUserListFragment fragment, UserFriendBean bean, TextView textView) {
		this.fragment = fragment;
		this.bean = bean;
		this.textView = textView;
	}

	@Override
	public void onLeftClick() {
	}

	@Override
	public void onRightClick() {
		// The bean and view captured at construction are passed on, so the correct row's button is
		// updated once the request finishes.
		this.fragment.removeFollow(this.bean, this.textView);
	}
}
