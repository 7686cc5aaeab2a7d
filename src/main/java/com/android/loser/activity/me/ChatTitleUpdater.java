/*
 * Runnable that sets ChatActivity's title to the cached nickname of activity.userId followed by
 * "(未连接)". It does nothing when the user is not in UserCache or when titleTv is null.
 */
package com.android.loser.activity.me;

import com.android.loser.action.chat.UserCache;
import com.android.loser.domain.UserBean;

class ChatTitleUpdater implements Runnable {
    final ChatActivity activity;

    ChatTitleUpdater(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UserBean targetUser = UserCache.getInstance().getUser(activity.userId);
        if (targetUser != null && activity.titleTv != null) {
            activity.titleTv.setText(targetUser.getNickName() + "(未连接)");
        }
    }
}
