/*
 * Keeps the header tab strip and the displayed content in step when an index is chosen: the tab is
 * selected first, then inflateView builds the view for that index.
 */
package com.android.loser.activity.me;

import com.android.loser.view.OnIndexSelectedListener;

class HomepageIndexListener implements OnIndexSelectedListener {
        final PersonalHomepageActivity activity;
        HomepageIndexListener (PersonalHomepageActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onIndexSelected(int index) {
            activity.headerTabLayout.selectTab(index);
            activity.inflateView(index);
        }
}
