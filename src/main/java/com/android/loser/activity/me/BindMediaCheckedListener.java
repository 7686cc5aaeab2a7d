/*
 * Calls initSwipeBack on EditMyBindMediaActivity whenever a compound button changes state, for
 * both checked and unchecked; the button and its new state are ignored.
 */
package com.android.loser.activity.me;

import android.widget.CompoundButton;

class BindMediaCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final EditMyBindMediaActivity activity;

    BindMediaCheckedListener(EditMyBindMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.initSwipeBack();
    }
}
