package com.android.loser.activity.me;

import com.android.loser.action.chat.UserCache;
import com.android.loser.domain.UserBean;

/**
 * Sets the chat title from the cached user, then resends failed messages.
 */
class UserInfoLoader implements Runnable {
    final ChatActivity activity;

    UserInfoLoader(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UserBean user = UserCache.getInstance().getUser(activity.userId);
        if (user != null) {
            if (activity.titleTv != null) {
                activity.titleTv.setText(user.getNickName());
            }
        }
        // Resending runs even when the user is not cached or the title view is missing.
        activity.resendFailedMessages();
    }
}
