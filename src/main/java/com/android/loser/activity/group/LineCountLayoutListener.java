/*
 * Reads the brief text's line count once layout is done and passes the construction-time reload
 * flag to showRemark. The firstLoad flag on the activity limits this to one run, and the listener
 * unregisters itself after its first callback.
 */
package com.android.loser.activity.group;

import android.os.Build;
import android.view.ViewTreeObserver;

class LineCountLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MediaGroupDetailActivity activity;
    final boolean reload;

    LineCountLayoutListener(MediaGroupDetailActivity activity, boolean reload) {
        this.activity = activity;
        this.reload = reload;
    }

    @Override
    public void onGlobalLayout() {
        if (activity.firstLoad) {
            // getLineCount only has a real value after the TextView has been laid out, which is
            // why this runs from a global layout callback.
            activity.briefLines = activity.briefTv.getLineCount();
            activity.showRemark(reload);
            activity.firstLoad = false;
        }

        // Layout is done, remove the OnGlobalLayoutListener
        activity.briefTv.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.briefTv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
