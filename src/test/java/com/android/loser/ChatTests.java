package com.android.loser;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/** Waiting for answers, and chat messages coming in through the chat SDK's stand-in (messages tests). */
public final class ChatTests {

    private ChatTests() {
    }

    /** Idles the main looper until cond holds, at most 5 s. */
    public static boolean waitFor(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (cond.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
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
