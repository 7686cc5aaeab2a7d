package com.android.loser.activity.me;

import android.widget.CompoundButton;

/**
 * Keeps the price switch's state as 1 (on) or 0 (off) until it is sent.
 */
class PriceChangeListener implements CompoundButton.OnCheckedChangeListener {

    final ShareSettingActivity activity;

    PriceChangeListener(ShareSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.price = isChecked ? 1 : 0;
    }
}
