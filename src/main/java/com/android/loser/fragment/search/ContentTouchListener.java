/*
 * Hides the soft keyboard whenever the result fragment's content list is touched, without
 * consuming the touch.
 */
package com.android.loser.fragment.search;

import android.view.MotionEvent;
import android.view.View;

import com.android.loser.util.FormatUtils;

class ContentTouchListener implements View.OnTouchListener {
    final SearchAllPlatformMediaResultFragment fragment;

    ContentTouchListener(SearchAllPlatformMediaResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        FormatUtils.hideSoftInput(fragment.getActivity());
        // Returning false leaves the event unconsumed, so scrolling and row clicks still receive
        // it.
        return false;
    }

}
