/*
 * Handles a tap on a row of MessagesActivity's list. It maps the row to a conversation, marks it
 * read and refreshes the list. It then either shows a user dialog or opens a chat, depending on
 * fromExtras.
 */
package com.android.loser.activity;

import android.view.View;
import android.widget.AdapterView;

import com.android.loser.activity.me.ChatActivity;
import com.hyphenate.chat.EMConversation;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final MessagesActivity activity;

    MessageItemClickListener(MessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        if (activity.listView.getHeaderViewsCount() > 0) {
            // Header rows shift positions. For example, with one header, raw index 1 becomes
            // conversation 0, and the header itself becomes -1 and is rejected below.
            index -= activity.listView.getHeaderViewsCount();
        }

        if (index < 0 || index > activity.conversations.size() - 1) {
            return;
        }

        EMConversation conversation = activity.conversations.get(index);

        // Marking read before notifyDataSetChanged lets the redrawn row reflect the read state.
        conversation.markAllMessagesAsRead();
        activity.adapter.notifyDataSetChanged();

        if (activity.fromExtras) {
            activity.showUserDialog(conversation.getLastMessage().getUserName());
        } else {
            ChatActivity.start(activity.context, conversation.getLastMessage().getUserName());
            // Only the chat path calls updateUnreadDot.
            activity.updateUnreadDot();
        }
    }
}
