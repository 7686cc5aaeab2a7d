/*
 * Answers the confirm dialog of the description screen. The left button does nothing here, and the
 * right button finishes the activity without saving.
 */
package com.android.loser.activity.me;

import com.android.loser.dialog.CenterConfirmListener;

class ChangeDescTitleBarCallback implements CenterConfirmListener {

    final ChangeDescActivity activity;

    ChangeDescTitleBarCallback(ChangeDescActivity activity) {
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
