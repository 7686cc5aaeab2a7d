package com.android.loser.activity.me;

import com.android.loser.view.OnIndexSelectedListener;

/**
 * Tab tap handler. It records the index and moves the pager.
 */
class OrderTabSelectListener implements OnIndexSelectedListener {
        final SellerOrderListActivity activity;
        OrderTabSelectListener(SellerOrderListActivity activity){
            this.activity = activity;
        }
        @Override
        public void onIndexSelected(int index) {
            activity.currentPage = index;
            activity.groupFragment.setCurrentPage(activity.currentPage);
        }
    }
