/*
 * Reacts to a new index from the home selector: it stores it as bannerIndex, echoes it on the
 * header's tab layout and reloads the classified media.
 */
package com.android.loser.activity;

import com.android.loser.view.OnIndexSelectedListener;

class HomePageSelectListener implements OnIndexSelectedListener {
    final HomeActivity activity;

    HomePageSelectListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(int currentIndex) {
        activity.bannerIndex = currentIndex;

        activity.headerView.getTabLayout().selectTab(activity.bannerIndex, false);
        // pageOffset is zeroed before the reload, so paging for the new index begins at offset 0.
        activity.pageOffset = 0;
        activity.loadClassifyMedia(true);
    }
}
