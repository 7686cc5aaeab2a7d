/*
 * Keeps the tab strip in step when the buyer order pager changes page: the new position becomes
 * currentPage, and that tab is selected.
 */
package com.android.loser.activity.me;

import com.sydefen.framework.base.PageSelectedListener;

class BuyerOrderPageListener implements PageSelectedListener {

    final BuyerOrderListActivity activity;

    BuyerOrderPageListener(BuyerOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPage = position;
        activity.tabLayout.selectTab(activity.currentPage, false);
    }
}
