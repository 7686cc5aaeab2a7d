/*
 * Counterpart of the page listener. A tapped tab index is stored as currentPage, and the group
 * fragment moves to that page, so tabs and pages stay aligned.
 */
package com.android.loser.activity.me;

import com.android.loser.view.OnIndexSelectedListener;

class BuyerOrderTabListener implements OnIndexSelectedListener {

    final BuyerOrderListActivity activity;

    BuyerOrderTabListener(BuyerOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(int index) {
        activity.currentPage = index;
        activity.groupFragment.setCurrentPage(activity.currentPage);
    }
}
