/*
 * On a click, waits 300 ms on the activity's handler and then runs a scroll step for the newest
 * chat message.
 */
package com.android.loser.activity.me;

import android.view.View;

class ChatClickListener implements View.OnClickListener {

    final ChatActivity activity;

    ChatClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handler.postDelayed(new ChatScrollRunnable(this), 300);
    }
}
