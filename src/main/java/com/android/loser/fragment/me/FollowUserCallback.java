/*
 * Handles the result of a follow request from the follow user list. On success it updates the
 * bean's follow flag from the response, posts an event and rebinds the row's follow button. On
 * failure, code 1001 is handled like a success, and any other code is shown as an error.
 */
package com.android.loser.fragment.me;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.me.UserFriendBean;
import com.android.loser.event.AttOrUnAttUserEvent;
import com.android.loser.callback.ResultCallback;

import org.greenrobot.eventbus.EventBus;

class FollowUserCallback implements ResultCallback {

	final FollowUserListFragment fragment;
	final UserFriendBean bean;
	final TextView textView;

	FollowUserCallback(FollowUserListFragment fragment, UserFriendBean bean, TextView textView) {
		this.fragment = fragment;
		this.bean = bean;
		this.textView = textView;
	}

	@Override
	public void onSuccess(RequestResult result) {
		this.fragment.hideLayout(this.fragment.rootLayout);
		// The server's message is replaced with fixed success text before the toast is shown.
		result.setMessage("关注成功");
		this.fragment.showToast(result.getMessage());
		// The flag is read from the "followflag" int of the response JSON. fastjson's getIntValue
		// yields 0 when that key is absent.
		this.bean.setFollowflag(JSON.parseObject(result.getJson()).getIntValue("followflag"));
		// Type 1 is posted for a follow; the unfollow callback posts 0.
		EventBus.getDefault().post(new AttOrUnAttUserEvent(1, this.bean));
		this.fragment.adapter.bindFollowStatus(this.bean, this.textView);
	}

	@Override
	public void onFailure(RequestResult result) {
		this.fragment.hideLayout(this.fragment.rootLayout);
		// On this branch the flag is forced to 1 and the same toast and rebind run, but no event
		// is posted, unlike the success path.
		if (result.getCode() == 1001) {
			this.bean.setFollowflag(1);
			result.setMessage("关注成功");
			this.fragment.showToast(result.getMessage());
			this.fragment.adapter.bindFollowStatus(this.bean, this.textView);
			return;
		}
		this.fragment.showError(result);
	}
}
