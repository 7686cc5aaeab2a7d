/*
 * Delayed step queued by the chat click listener. If any messages exist it calls inflateView with
 * the last index; on an empty list it does nothing.
 */
package com.android.loser.activity.me;

class ChatScrollRunnable implements Runnable {

    final ChatClickListener parent;

    ChatScrollRunnable(ChatClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.activity.messages.size() > 0) {
            parent.activity.inflateView(parent.activity.messages.size() - 1);
        }
    }
}
