/*
 * Listener for a two-button confirm dialog about one user row. The right button calls
 * activity.unfollow with the row's bean and follow TextView, and the left button does nothing.
 */
package com.android.loser.activity.base;

import android.widget.TextView;

import com.android.loser.dialog.CenterConfirmListener;
import com.android.loser.domain.me.UserFriendBean;

class UserFollowClickCallback implements CenterConfirmListener {

    final BaseUserListActivity activity;
    final UserFriendBean bean;
    final TextView view;

    UserFollowClickCallback(BaseUserListActivity context,
                            UserFriendBean bean,
                            TextView follow) {
        this.activity = context;
        this.bean = bean;
        this.view = follow;
    }

    @Override
    public void onLeftClick() {
    }

    @Override
    public void onRightClick() {
        activity.unfollow(bean, view);
    }
}
