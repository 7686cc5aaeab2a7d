package com.android.loser.activity.media;

import com.sydefen.framework.base.PageSelectedListener;

/**
 * A swiped page restyles the matching tab of AddMediaSearchActivity.
 */
class TabChangeListener implements PageSelectedListener {

    final AddMediaSearchActivity activity;

    TabChangeListener(AddMediaSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectTab(position);
    }
}
