package com.android.loser;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.Collections;

/** Chat messages coming in through the chat SDK's stand-in (messages tests). */
public final class ChatTests {

    private ChatTests() {
    }

    /** A text message from userId arrives, as the chat server would push it. */
    public static EMMessage receive(String userId, String text) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom(userId);
        message.addBody(new EMTextMessageBody(text));
        EMClient.getInstance().chatManager().deliverMessages(Collections.singletonList(message));
        return message;
    }
}
