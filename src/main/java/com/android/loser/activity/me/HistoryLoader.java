/*
 * When run, loads an older page of chat history for ChatActivity. It anchors on the id of the
 * first message in the activity's list and asks the conversation for up to 20 earlier messages
 * from the local store. It then redraws the list and ends the pull-to-refresh.
 */
package com.android.loser.activity.me;

import android.text.TextUtils;

import com.hyphenate.chat.EMMessage;

import java.util.List;

class HistoryLoader implements Runnable {

    final ChatActivity activity;

    HistoryLoader(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<EMMessage> messages = null;
        try {
            int pageSize = 20;
            if (activity.messages.size() > 0) {
                String messageId = activity.messages.get(0).getMsgId();
                // The first message may have no id, so the second one becomes the anchor when
                // there is one.
                if (TextUtils.isEmpty(messageId) && activity.messages.size() > 1) {
                    messageId = activity.messages.get(1).getMsgId();
                }
                messages = activity.conversation.loadMoreMsgFromDB(messageId, pageSize);
            }
        } catch (Exception e) {
            return;
        }

        if (activity.messages.size() > 0) {
            int smoothIndex = activity.messages.size() - 1;
            if (messages != null && messages.size() > 0) {
                // With older messages loaded, the index is the last of them; for example, 20
                // loaded gives inflateView(19).
                smoothIndex = messages.size() - 1;
            }
            activity.inflateView(smoothIndex);
        }
        activity.refreshLayout.refreshComplete();
    }
}
