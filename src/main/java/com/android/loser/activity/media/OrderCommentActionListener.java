/*
 * Handles the confirm dialog on the comment screen: the right button finishes the activity, and
 * the left button has no action, so the user stays on the screen.
 */
package com.android.loser.activity.media;

import com.android.loser.dialog.CenterConfirmListener;

class OrderCommentActionListener implements CenterConfirmListener {
    final AddMediaOrderCommentActivity activity;

    OrderCommentActionListener(AddMediaOrderCommentActivity addMediaOrderCommentActivity) {
        this.activity = addMediaOrderCommentActivity;
    }

    @Override // com.android.loser.dialog.CenterConfirmListener
    public void onLeftClick() {
    }

    @Override // com.android.loser.dialog.CenterConfirmListener
    public void onRightClick() {
        this.activity.finish();
    }
}
