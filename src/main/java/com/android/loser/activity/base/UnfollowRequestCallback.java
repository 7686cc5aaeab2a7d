/*
 * Handles the reply to an unfollow request for one user row. On success it clears overlays,
 * replaces the message with 取消关注成功 and toasts it, copies followflag from the reply JSON into the
 * bean, redraws the row, then posts AttOrUnAttUserEvent with 0. Any failure just clears overlays
 * and goes to showRequestError; unlike the follow reply, no error code is handled specially.
 */
package com.android.loser.activity.base;

import android.widget.TextView;

import com.android.loser.domain.RequestResult;
import com.android.loser.domain.me.UserFriendBean;
import com.android.loser.event.AttOrUnAttUserEvent;
import com.android.loser.callback.ResultCallback;

import org.greenrobot.eventbus.EventBus;

class UnfollowRequestCallback implements ResultCallback {

    final BaseUserListActivity activity;
    final UserFriendBean bean;
    final TextView view;

    UnfollowRequestCallback(BaseUserListActivity context,
                            UserFriendBean bean,
                            TextView follow) {
        this.activity = context;
        this.bean = bean;
        this.view = follow;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        result.setMessage("取消关注成功");
        activity.showToast(result.getMessage());
        int followflag = com.alibaba.fastjson.JSON.parseObject(result.getJson()).getIntValue("followflag");
        bean.setFollowflag(followflag);
        activity.updateItemView(bean, view);
        EventBus.getDefault().post(new AttOrUnAttUserEvent(0, bean));
    }

    @Override
    public void onFailure(RequestResult error) {
        activity.removeOverlays(activity.rootLayout);
        activity.showRequestError(error);
    }
}
