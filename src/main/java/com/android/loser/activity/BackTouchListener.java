/*
 * Calls UpdateActivity.onBackPressed for each touch event it receives, whatever its action, and
 * returns false so the event is not consumed.
 */
package com.android.loser.activity;

import android.view.MotionEvent;
import android.view.View;

class BackTouchListener implements View.OnTouchListener {

    final UpdateActivity activity;

    BackTouchListener(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.onBackPressed();
        return false;
    }
}
