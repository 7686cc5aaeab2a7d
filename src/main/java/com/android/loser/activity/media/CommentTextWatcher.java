/*
 * Watches AddMediaOrderCommentActivity's comment box, writes the trimmed text length over
 * maxLength into contentLengthView, then refreshes the publish button.
 */
package com.android.loser.activity.media;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Keeps the counter and the publish button of the order comment page in step with the text.
 */
class CommentTextWatcher implements TextWatcher {
    final AddMediaOrderCommentActivity activity;

    CommentTextWatcher(AddMediaOrderCommentActivity activity) {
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
        // Text made only of whitespace counts as 0, since trimming leaves it empty.
        if (TextUtils.isEmpty(s.toString().trim())) {
            activity.contentLengthView.setText("0/" + activity.maxLength);
        } else {
            // Leading and trailing spaces are not counted: "  hi " with a maxLength of 200 shows
            // 2/200.
            activity.contentLengthView.setText(s.toString().trim().length() + "/"
                    + activity.maxLength);
        }
        activity.updatePublishButton();
    }
}
