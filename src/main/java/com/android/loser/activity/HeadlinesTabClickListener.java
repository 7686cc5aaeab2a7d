/*
 * Turns a tab click into a page switch on HeadlinesActivity, reading the target index from the
 * clicked view's tag.
 */
package com.android.loser.activity;

import android.view.View;

class HeadlinesTabClickListener implements View.OnClickListener {
    final HeadlinesActivity activity;

    HeadlinesTabClickListener(HeadlinesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int index = (int) v.getTag();
        // The tag must hold an Integer. Clicking the tab that is already current returns early, so
        // inflateView is not called again.
        if (index == activity.currentIndex) {
            return;
        } else {
            activity.currentIndex = index;
            activity.fragmentGroup.setCurrentPage(activity.currentIndex);
        }

        activity.inflateView(index);

    }
}
