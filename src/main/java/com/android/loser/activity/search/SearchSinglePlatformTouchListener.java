/*
 * Hides the soft keyboard whenever the single-platform search view it is attached to is touched.
 */
package com.android.loser.activity.search;

import android.view.MotionEvent;
import android.view.View;

import com.android.loser.util.FormatUtils;

class SearchSinglePlatformTouchListener implements View.OnTouchListener {

    final SearchSinglePlatformMediaActivity activity;

    SearchSinglePlatformTouchListener(SearchSinglePlatformMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        FormatUtils.hideSoftInput(activity);
        // false lets the touched view still handle the event itself, such as scrolling.
        return false;
    }

}
