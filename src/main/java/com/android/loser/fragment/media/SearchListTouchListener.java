package com.android.loser.fragment.media;

import android.view.MotionEvent;
import android.view.View;

import com.android.loser.util.FormatUtils;

/**
 * Hides the keyboard on any touch of the result list; returning false lets the list still scroll
 * and take clicks.
 */
class SearchListTouchListener implements View.OnTouchListener {

    final AddMediaSearchFragment fragment;

    SearchListTouchListener(AddMediaSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        FormatUtils.hideSoftInput(fragment.getActivity());
        return false;
    }
}
