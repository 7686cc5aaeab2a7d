/*
 * Hides the soft keyboard whenever the bind-search view it is attached to is touched.
 */
package com.android.loser.activity.search;

import android.view.MotionEvent;
import android.view.View;

import com.android.loser.util.FormatUtils;

class SearchBindTouchListener implements View.OnTouchListener {

    final SearchBindMediaActivity activity;

    SearchBindTouchListener(SearchBindMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        FormatUtils.hideSoftInput(activity);
        // Returning false leaves the touch unconsumed, so the view can still scroll and take
        // clicks.
        return false;
    }

}
