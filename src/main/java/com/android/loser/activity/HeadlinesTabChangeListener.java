/*
 * Keeps HeadlinesActivity's currentIndex in step with the page the fragment group reports as
 * selected, then calls inflateView for that index.
 */
package com.android.loser.activity;

import com.sydefen.framework.base.PageSelectedListener;

class HeadlinesTabChangeListener implements PageSelectedListener {
    final HeadlinesActivity activity;

    HeadlinesTabChangeListener(HeadlinesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int index) {
        activity.currentIndex = index;

        activity.inflateView(activity.currentIndex);
    }
}
