/*
 * Touch listener that hides the soft keyboard through FormatUtils.hideSoftInput on any touch.
 */
package com.android.loser.activity.me;

import android.view.MotionEvent;
import android.view.View;

import com.android.loser.util.FormatUtils;

class HideKeyboardTouchListener implements View.OnTouchListener {
    final EditInfoActivity activity;

    HideKeyboardTouchListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        FormatUtils.hideSoftInput(activity.context);
        // Returning false leaves the touch unconsumed, so the view still handles the event as
        // usual.
        return false;
    }
}
