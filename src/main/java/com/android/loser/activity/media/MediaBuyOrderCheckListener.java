package com.android.loser.activity.media;

import android.widget.CompoundButton;

/**
 * Any change, in either direction, calls updateSubmitButton. isChecked is ignored.
 */
class MediaBuyOrderCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MediaBuyOrderActivity activity;

    MediaBuyOrderCheckListener(MediaBuyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.updateSubmitButton();
    }
}
