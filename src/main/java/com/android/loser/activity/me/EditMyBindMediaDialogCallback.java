/*
 * Confirm-dialog listener for EditMyBindMediaActivity. The left button does nothing, and the right
 * button finishes the activity with no further steps.
 */
package com.android.loser.activity.me;

import com.android.loser.dialog.CenterConfirmListener;

class EditMyBindMediaDialogCallback implements CenterConfirmListener {
    final EditMyBindMediaActivity activity;

    EditMyBindMediaDialogCallback(EditMyBindMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onRightClick() {
        activity.finish();
    }
}
