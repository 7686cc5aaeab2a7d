package com.android.loser.activity.me;

import com.sydefen.framework.base.PageSelectedListener;

/**
 * Page change handler. It records the position and sets the pager item without animation.
 */
class OrderPagerSelectListener implements PageSelectedListener {
        final SellerOrderListActivity activity;
        OrderPagerSelectListener(SellerOrderListActivity activity){
            this.activity = activity;
        }
        @Override
        public void onPageSelected(int position) {
            activity.selectedTab = position;
            activity.pager.setCurrentItem(activity.selectedTab, false);
        }
    }
