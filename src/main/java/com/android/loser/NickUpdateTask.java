/*
 * Pushes the given user's nickname to the Hyphenate chat client's current-user profile;
 * UserInfoCallback runs it on a thread of its own, so the SDK call does not block that callback.
 */
package com.android.loser;

import com.android.loser.domain.UserBean;
import com.hyphenate.chat.EMClient;

class NickUpdateTask implements Runnable {
    final UserBean user;
    final UserInfoCallback userInfoCallback;

    NickUpdateTask(UserInfoCallback userInfoCallback, UserBean userBean) {
        this.userInfoCallback = userInfoCallback;
        this.user = userBean;
    }

    @Override
    public void run() {
        EMClient.getInstance().updateCurrentUserNick(this.user.getNickName());
    }
}
