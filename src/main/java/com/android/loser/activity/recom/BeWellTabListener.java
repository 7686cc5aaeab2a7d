/*
 * Works the other way from the page listener: a tab selection stores the index in currentPage and
 * moves the activity's group fragment to that page.
 */
package com.android.loser.activity.recom;

import com.android.loser.view.OnIndexSelectedListener;

class BeWellTabListener implements OnIndexSelectedListener {
    final BeWellReceivedMediaTopActivity activity;

    BeWellTabListener(BeWellReceivedMediaTopActivity activity){
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(int position) {
        activity.currentPage = position;
        activity.groupFragment.setCurrentPage(activity.currentPage);
    }
}
