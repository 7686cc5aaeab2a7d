/*
 * Mirrors a compound button's checked state into the comment activity's anonymous field as an int:
 * 1 when checked, 0 when unchecked.
 */
package com.android.loser.activity.media;

import android.widget.CompoundButton;

class AddMediaOrderCommentCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AddMediaOrderCommentActivity activity;

    AddMediaOrderCommentCheckListener(AddMediaOrderCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.anonymous = (isChecked ? 1 : 0);
    }
}
