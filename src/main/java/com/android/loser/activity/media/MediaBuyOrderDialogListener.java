/*
 * Handles the two buttons of a centered confirm dialog on MediaBuyOrderActivity: the left button
 * does nothing, and the right one finishes the activity.
 */
package com.android.loser.activity.media;

import com.android.loser.dialog.CenterConfirmListener;

class MediaBuyOrderDialogListener implements CenterConfirmListener {
    final MediaBuyOrderActivity activity;

    MediaBuyOrderDialogListener(MediaBuyOrderActivity activity) {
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
