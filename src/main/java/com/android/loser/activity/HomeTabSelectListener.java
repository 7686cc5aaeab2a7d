/*
 * Counterpart of the header listener for the floating tab. A selected index becomes bannerIndex
 * and is echoed with floatingTab.selectTab(index, false). pageOffset is reset to 0, and
 * loadClassifyMedia(true) reloads the list.
 */
package com.android.loser.activity;

import com.android.loser.view.OnIndexSelectedListener;

class HomeTabSelectListener implements OnIndexSelectedListener {
    final HomeActivity activity;

    HomeTabSelectListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(int currentIndex) {
        activity.bannerIndex = currentIndex;

        activity.floatingTab.selectTab(activity.bannerIndex, false);
        activity.pageOffset = 0;
        activity.loadClassifyMedia(true);
    }
}
