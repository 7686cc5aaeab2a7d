package com.android.loser.activity.media;

import android.view.MotionEvent;
import android.view.View;

import com.android.loser.util.FormatUtils;

/**
 * A touch on the filter screen's background hides the soft keyboard; the touch goes on as usual.
 */
class RootTouchListener implements View.OnTouchListener {
    final BaseMediaFilterActivity activity;

    RootTouchListener(BaseMediaFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        FormatUtils.hideSoftInput(activity.context);
        return false;
    }
}
