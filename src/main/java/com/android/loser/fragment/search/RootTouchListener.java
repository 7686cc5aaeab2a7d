/*
 * Hides the soft keyboard whenever the result fragment's root layout is touched, and lets the
 * touch continue.
 */
package com.android.loser.fragment.search;

import android.view.MotionEvent;
import android.view.View;

import com.android.loser.util.FormatUtils;

class RootTouchListener implements View.OnTouchListener {
    final SearchAllPlatformMediaResultFragment fragment;

    RootTouchListener(SearchAllPlatformMediaResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        FormatUtils.hideSoftInput(fragment.getActivity());
        // False keeps the touch unconsumed, so child views still handle it after the keyboard is
        // hidden.
        return false;
    }

}
