/*
 * Wires the uncollect dialog to MediaUncollector: the left button sends the request, the right
 * button runs no code.
 */
package com.android.loser.action;

import com.android.loser.dialog.CenterConfirmListener;

class UncollectDialogListener implements CenterConfirmListener {

    final MediaUncollector presenter;

    UncollectDialogListener(MediaUncollector presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLeftClick() {
        presenter.deleteMedia();
    }

    @Override
    public void onRightClick() {
    }
}
