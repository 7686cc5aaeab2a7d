/*
 * Listens for incoming chat messages and asks ChatActivity to refresh once for each new message
 * whose sender equals the activity's userId; messages from other users are ignored.
 */
package com.android.loser.activity.me;

import com.android.loser.action.chat.BaseMessageListener;
import com.hyphenate.chat.EMMessage;

import java.util.List;

class MessageListHandler extends BaseMessageListener {
    final ChatActivity activity;

    MessageListHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNewMessages(List<EMMessage> messages) {
        for (EMMessage msg : messages) {
            String msgFrom = msg.getFrom();
            if (msgFrom.equals(activity.userId)) {
                activity.refreshMessages();
            }
        }
    }
}
