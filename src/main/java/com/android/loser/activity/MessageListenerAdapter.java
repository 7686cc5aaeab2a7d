/*
 * Reacts to new chat messages from BaseMessageListener by asking MessagesActivity to schedule a
 * refresh. The received messages themselves are not read.
 */
package com.android.loser.activity;

import com.android.loser.action.chat.BaseMessageListener;
import com.hyphenate.chat.EMMessage;

import java.util.List;

class MessageListenerAdapter extends BaseMessageListener {

    final MessagesActivity activity;

    MessageListenerAdapter(MessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNewMessages(List<EMMessage> messages) {
        activity.scheduleRefresh();
    }
}
