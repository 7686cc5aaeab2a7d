/*
 * A tab selection on the brands page stores the index in currentPage and moves the group fragment
 * to that page.
 */
package com.android.loser.activity.recom;

import com.android.loser.view.OnIndexSelectedListener;

class BrandsTabListener implements OnIndexSelectedListener {
    final BrandsActivity activity;

    BrandsTabListener(BrandsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(int position) {
        activity.currentPage = position;
        activity.groupFragment.setCurrentPage(activity.currentPage);
    }
}
