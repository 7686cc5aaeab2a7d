/*
 * Handles the reply to a follow request for one user row of a BaseUserListActivity. Either way the
 * loading and prompt overlays are cleared first. Success toasts, stores the returned followflag in
 * the bean, posts an AttOrUnAttUserEvent with 1 and redraws the row. Code 1001 only sets the flag
 * to 1 and redraws, and other failures go to showRequestError.
 */
package com.android.loser.activity.base;

import android.widget.TextView;

import com.android.loser.domain.RequestResult;
import com.android.loser.domain.me.UserFriendBean;
import com.android.loser.event.AttOrUnAttUserEvent;
import com.android.loser.callback.ResultCallback;

import org.greenrobot.eventbus.EventBus;

class FollowRequestCallback implements ResultCallback {

    final BaseUserListActivity activity;
    final UserFriendBean bean;
    final TextView view;

    FollowRequestCallback(BaseUserListActivity context,
                          UserFriendBean bean,
                          TextView follow) {
        this.activity = context;
        this.bean = bean;
        this.view = follow;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showToast("关注成功");
        // getIntValue gives 0 when followflag is missing from the reply JSON.
        int followflag = com.alibaba.fastjson.JSON.parseObject(result.getJson()).getIntValue("followflag");
        bean.setFollowflag(followflag);
        EventBus.getDefault().post(new AttOrUnAttUserEvent(1, bean));
        activity.updateItemView(bean, view);
    }

    @Override
    public void onFailure(RequestResult error) {
        activity.removeOverlays(activity.rootLayout);
        // 1001：代表已经 关注过
        if (error.getCode() == 1001) {
            bean.setFollowflag(1);
            activity.updateItemView(bean, view);
        } else {
            activity.showRequestError(error);
        }
    }
}
