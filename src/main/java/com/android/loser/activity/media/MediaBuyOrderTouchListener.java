/*
 * On every touch, focuses the touched view in touch mode; returning false lets the view still
 * handle the touch as usual.
 */
package com.android.loser.activity.media;

import android.view.MotionEvent;
import android.view.View;

class MediaBuyOrderTouchListener implements View.OnTouchListener {
    final MediaBuyOrderActivity activity;

    MediaBuyOrderTouchListener(MediaBuyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.requestFocusFromTouch();
        return false;
    }
}
