/*
 * Right-button handler for the success dialog that MediaManageAddCallback sets up: it opens
 * MyMediaGroupActivity with that callback's activity context, -1, the collected media list and
 * "add". The left button has no action.
 */
package com.android.loser.activity.media;

import android.view.View;

import com.android.loser.activity.group.MyMediaGroupActivity;
import com.android.loser.dialog.DialogClickListener;

class MediaManageAddGroupClickListener implements DialogClickListener {
    final MediaManageAddCallback callback;

    MediaManageAddGroupClickListener(MediaManageAddCallback mediaManageAddCallback) {
        this.callback = mediaManageAddCallback;
    }

    @Override // com.android.loser.dialog.DialogClickListener
    public void onLeftClick(View view) {
    }

    @Override // com.android.loser.dialog.DialogClickListener
    public void onRightClick(View view) {
        MyMediaGroupActivity.start(this.callback.activity.context, -1, this.callback.mediaList, "add");
    }
}
