/*
 * Links the confirm dialog to MixMediaDeleteHelper. The right button starts the delete request,
 * and the left button sends nothing.
 */
package com.android.loser.action;

import com.android.loser.dialog.CenterConfirmListener;

class MixMediaDeleteDialogHandler implements CenterConfirmListener {

    final MixMediaDeleteHelper owner;

    MixMediaDeleteDialogHandler(MixMediaDeleteHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onRightClick() {
        owner.deleteMedia();
    }
}
