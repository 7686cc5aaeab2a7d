/*
 * Adapts the IM SDK's message listener so subclasses only handle incoming chat messages. Each
 * non-null batch has its senders' info cached through ImUtils and is then passed to onNewMessages.
 * Command, read, delivery and change callbacks do nothing.
 */
package com.android.loser.action.chat;

import com.android.loser.util.ImUtils;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;

import java.util.List;

public abstract class BaseMessageListener implements EMMessageListener {


    public abstract void onNewMessages(List<EMMessage> list);

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {

    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        if (list != null) {
            ImUtils.getInstance().cacheSenderInfo(list);
            onNewMessages(list);
        }
    }

    @Override
    public void onMessageRead(List<EMMessage> list) {

    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {

    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {

    }
}
