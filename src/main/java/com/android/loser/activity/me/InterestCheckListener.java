/*
 * Reads the InterestBean stored as the toggled button's tag; the changed flag set here is cleared
 * again by SaveInterestsCallback after a successful save.
 */
package com.android.loser.activity.me;

import android.widget.CompoundButton;

import com.android.loser.domain.InterestBean;

/**
 * Keeps a tag's checked state on its InterestBean and marks the screen changed.
 */
class InterestCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ProfileSettingActivity activity;

    InterestCheckListener(ProfileSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        InterestBean interest = (InterestBean) buttonView.getTag();
        // Buttons without a bean tag are ignored and leave changed as it was.
        if (interest != null) {
            interest.setState(isChecked);
            activity.changed = true;
        }
    }
}
