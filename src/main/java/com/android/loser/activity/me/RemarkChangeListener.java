package com.android.loser.activity.me;

import android.widget.CompoundButton;

/**
 * Keeps the remark switch's state as 1 (on) or 0 (off) until it is sent.
 */
class RemarkChangeListener implements CompoundButton.OnCheckedChangeListener {

    final ShareSettingActivity activity;

    RemarkChangeListener(ShareSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.remark = isChecked ? 1 : 0;
    }
}
