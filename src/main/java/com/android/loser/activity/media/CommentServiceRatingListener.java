/*
 * Stores the service rating bar's new value in the activity's descScore and re-checks the publish
 * button; the fromUser flag is not checked, so changes made from code count too.
 */
package com.android.loser.activity.media;

import android.widget.RatingBar;

class CommentServiceRatingListener implements RatingBar.OnRatingBarChangeListener {
    final AddMediaOrderCommentActivity activity;

    CommentServiceRatingListener(AddMediaOrderCommentActivity addMediaOrderCommentActivity) {
        this.activity = addMediaOrderCommentActivity;
    }

    @Override // android.widget.RatingBar.OnRatingBarChangeListener
    public void onRatingChanged(RatingBar ratingBar, float f, boolean z) {
        this.activity.descScore = f;
        this.activity.updatePublishButton();
    }
}
