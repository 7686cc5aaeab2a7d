/*
 * Forwards each page-selected index straight to the activity's inflateView.
 */
package com.android.loser.activity.base;

import com.sydefen.framework.base.PageSelectedListener;

class TabScrollCallback implements PageSelectedListener {

    final BaseTabScrollActivity activity;

    TabScrollCallback(BaseTabScrollActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int index) {
        activity.inflateView(index);
    }

}
