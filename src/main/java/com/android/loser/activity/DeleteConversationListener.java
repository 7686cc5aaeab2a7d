/*
 * Deletes the swiped conversation from the chat SDK and from MessagesActivity's list, then
 * refreshes the adapter and shows a success toast.
 */
package com.android.loser.activity;

import com.android.loser.view.swipe.OnSwipeMenuItemClickListener;
import com.android.loser.view.swipe.SwipeMenu;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

class DeleteConversationListener implements OnSwipeMenuItemClickListener {

    final MessagesActivity activity;

    DeleteConversationListener(MessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int direction) {
        EMConversation conversation = activity.conversations.get(position);
        // The conversation is keyed by the user name on its last message, and true asks the SDK to
        // delete its stored messages as well.
        EMClient.getInstance().chatManager().deleteConversation(
                conversation.getLastMessage().getUserName(),
                true);
        activity.conversations.remove(conversation);
        activity.adapter.notifyDataSetChanged();
        activity.showToast("删除成功");
        return false;
    }
}
