package com.android.loser.activity.search;

import android.view.MotionEvent;
import android.view.View;

import com.android.loser.util.FormatUtils;

/**
 * Hides the keyboard on any touch of SearchMoreActivity's list; returning false lets the list
 * still scroll and take clicks.
 */
class HideKeyboardTouchListener implements View.OnTouchListener {

    final SearchMoreActivity activity;

    HideKeyboardTouchListener(SearchMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        FormatUtils.hideSoftInput(activity);
        return false;
    }
}
