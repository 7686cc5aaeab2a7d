/*
 * Keeps the brands tab strip in step with paging: a selected page index goes into currentPage and
 * the same tab is selected with the flag false.
 */
package com.android.loser.activity.recom;

import com.sydefen.framework.base.PageSelectedListener;

class BrandsPageListener implements PageSelectedListener {
    final BrandsActivity activity;

    BrandsPageListener(BrandsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPage = position;
        activity.tabLayout.selectTab(activity.currentPage, false);
    }
}
