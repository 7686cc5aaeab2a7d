/*
 * Calls ChatActivity.initSwipeBack after every change to the watched text. Nothing is done before
 * or during a change.
 */
package com.android.loser.activity.me;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-evaluates the send button on every edit of the chat input.
 */
class ChatInputWatcher implements TextWatcher {

    final ChatActivity activity;

    ChatInputWatcher(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fires once per edit, including when the text is cleared to empty.
        activity.initSwipeBack();
    }
}
