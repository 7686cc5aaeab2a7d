/*
 * Forwards a value picked in a dialog to MyActivity.uploadPortrait. Confirming without a pick does
 * nothing.
 */
package com.android.loser.activity;

import com.sydefen.framework.dialog.PickCallback;

class ErrorCallback implements PickCallback {

    final MyActivity activity;

    ErrorCallback(MyActivity activity) {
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
