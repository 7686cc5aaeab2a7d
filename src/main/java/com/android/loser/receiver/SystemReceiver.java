package com.android.loser.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.loser.activity.me.ChatActivity;
import com.android.loser.util.ImUtils;
import com.hyphenate.chat.EMClient;

/**
 * Receives the click on a chat message notification (built by ImUtils, extra "userId" = the
 * sender) and opens the chat with that sender, signing in to the chat first when disconnected.
 */
public class SystemReceiver extends BroadcastReceiver {

    public static final String ACTION_NOTIFY_CLICK = "com.shvnya.ptb.action.notifyclick";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_NOTIFY_CLICK.equals(intent.getAction())) {
            return;
        }
        String userId = intent.getStringExtra("userId");
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (!EMClient.getInstance().isConnected()) {
            ImUtils.getInstance().loginToChat();
        }
        Intent chatIntent = new Intent(context, ChatActivity.class);
        chatIntent.putExtra("userId", userId);
        // A receiver's context is no Activity, so the chat starts in a task of its own.
        chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chatIntent);
    }
}
