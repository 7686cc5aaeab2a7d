/*
 * Handles the result of an unfollow request from the follow user list. On success it sets the
 * bean's follow flag from the response, rebinds the row's button and posts an unfollow event. Any
 * failure is shown as an error.
 */
package com.android.loser.fragment.me;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.me.UserFriendBean;
import com.android.loser.event.AttOrUnAttUserEvent;
import com.android.loser.callback.ResultCallback;

import org.greenrobot.eventbus.EventBus;

class UnfollowUserCallback implements ResultCallback {

	final FollowUserListFragment fragment;
	final UserFriendBean bean;
	final TextView textView;

	UnfollowUserCallback(FollowUserListFragment fragment, UserFriendBean bean, TextView textView) {
		this.fragment = fragment;
		this.bean = bean;
		this.textView = textView;
	}

	@Override
	public void onSuccess(RequestResult result) {
		this.fragment.hideLayout(this.fragment.rootLayout);
		// Fixed success text replaces the server's message for the toast.
		result.setMessage("取消关注成功");
		this.fragment.showToast(result.getMessage());
		// If "followflag" is missing from the JSON, getIntValue gives 0.
		this.bean.setFollowflag(JSON.parseObject(result.getJson()).getIntValue("followflag"));
		this.fragment.adapter.bindFollowStatus(this.bean, this.textView);
		// Type 0 marks an unfollow. Unlike the follow callback, the event is posted after the
		// button is rebound.
		EventBus.getDefault().post(new AttOrUnAttUserEvent(0, this.bean));
	}

	@Override
	public void onFailure(RequestResult result) {
		// No failure code is treated as success here, unlike the 1001 case for follows.
		this.fragment.hideLayout(this.fragment.rootLayout);
		this.fragment.showError(result);
	}
}
