/*
 * Sets the push-notification nickname to the nickname of the user held by a LoginCallback.
 * LoginCallback runs it on its own thread after a successful chat login.
 */
package com.android.loser.util;

import com.hyphenate.chat.EMClient;

class ContactNicknameTask implements Runnable {
    final LoginCallback callback;

    ContactNicknameTask(LoginCallback loginCallback) {
        this.callback = loginCallback;
    }

    @Override
    public void run() {
        EMClient.getInstance().pushManager().updatePushNickname(callback.user.getNickName());
    }
}
