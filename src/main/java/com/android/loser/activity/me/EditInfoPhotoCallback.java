package com.android.loser.activity.me;

import com.sydefen.framework.dialog.PickCallback;

/**
 * Receives the picked avatar photo.
 */
class EditInfoPhotoCallback implements PickCallback {
    final EditInfoActivity activity;

    EditInfoPhotoCallback(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onPicked(String path) {
        // Every path, including null or empty, goes straight to uploadPortrait.
        activity.uploadPortrait(path);
    }
}
