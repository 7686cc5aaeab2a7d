package com.android.loser.activity;

import com.sydefen.framework.dialog.PickCallback;

/**
 * The picture picked for the avatar of ThreeActivity goes to the upload.
 */
class PortraitPickListener implements PickCallback {

    final ThreeActivity activity;

    PortraitPickListener(ThreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onPicked(String value) {
        activity.uploadPortrait(value);
    }
}
