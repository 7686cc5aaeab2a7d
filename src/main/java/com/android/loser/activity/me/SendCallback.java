/*
 * Refreshes ChatActivity's message list after a send both on success and on error, so the shown
 * state updates either way; progress reports are ignored.
 */
package com.android.loser.activity.me;

import com.hyphenate.EMCallBack;

class SendCallback implements EMCallBack {
    final ChatActivity activity;

    SendCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.refreshMessages();
    }

    @Override
    public void onError(int i, String s) {
        activity.refreshMessages();
    }

    @Override
    public void onProgress(int i, String s) {
    }
}
