/*
 * Wires the group deletion dialog to MediaGroupDeleter: the left button sends the delete request,
 * the right button runs no code.
 */
package com.android.loser.action;

import com.android.loser.dialog.CenterConfirmListener;

class GroupDeleteDialogListener implements CenterConfirmListener {

    final MediaGroupDeleter presenter;

    GroupDeleteDialogListener(MediaGroupDeleter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLeftClick() {
        presenter.destroyGroup();
    }

    @Override
    public void onRightClick() {

    }
}
