/*
 * Handles the buttons of the add-success dialog: the left button does nothing, and the right one
 * opens MyMediaGroupActivity with the media just added.
 */
package com.android.loser.activity.group;

import android.view.View;

import com.android.loser.dialog.DialogClickListener;

class AddMediaSuccessDialogListener implements DialogClickListener {

    final AddMediaResultCallback parentCallback;

    AddMediaSuccessDialogListener(AddMediaResultCallback parentCallback) {
        this.parentCallback = parentCallback;
    }


    @Override
    public void onLeftClick(View v) {

    }

    @Override
    public void onRightClick(View v) {
        // A request code of -1 makes startForGroup use a plain startActivity, so no result comes
        // back.
        MyMediaGroupActivity.start(parentCallback.activity.context, -1, parentCallback.mediaList, "add");
    }
}
