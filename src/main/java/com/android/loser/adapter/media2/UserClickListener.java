/*
 * Opens a user's personal homepage when a whole user row is tapped, taking the context from the
 * owning UserFriendListAdapter and the id from the friend's user info.
 */
package com.android.loser.adapter.media2;

import android.view.View;

import com.android.loser.activity.me.PersonalHomepageActivity;
import com.android.loser.domain.me.UserFriendBean;

class UserClickListener implements View.OnClickListener {

	final UserFriendListAdapter adapter;
	final UserFriendBean friend;

	UserClickListener(UserFriendListAdapter adapter, UserFriendBean friend) {
		this.adapter = adapter;
		this.friend = friend;
	}

	@Override
	public void onClick(View v) {
		PersonalHomepageActivity.start(adapter.context, friend.getUserInfo().getUserId());
	}
}
