package com.android.loser.activity.me;

import com.sydefen.framework.base.PageSelectedListener;

/**
 * Page change handler. It records the position and moves the tab highlight.
 */
class OrderPagerSelectListener implements PageSelectedListener {
        final SellerOrderListActivity activity;
        OrderPagerSelectListener(SellerOrderListActivity activity){
            this.activity = activity;
        }
        @Override
        public void onPageSelected(int position) {
            activity.currentPage = position;
            activity.tabLayout.selectTab(activity.currentPage);
        }
    }
