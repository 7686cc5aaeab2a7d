/*
 * Backs the confirm dialog for leaving group editing. The left button does nothing here, and the
 * right one finishes EditGroupInfoActivity directly.
 */
package com.android.loser.activity.group;

import com.android.loser.dialog.CenterConfirmListener;

class EditGroupFinishCallback implements CenterConfirmListener {

    final EditGroupInfoActivity activity;

    EditGroupFinishCallback(EditGroupInfoActivity activity) {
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
