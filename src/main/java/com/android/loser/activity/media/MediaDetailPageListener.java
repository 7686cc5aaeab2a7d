/*
 * When an index is selected, mirrors it onto headerTabs and inflates that index's view;
 * MediaDetailTabListener does the same for floatTabs, so the two tab rows stay in step.
 */
package com.android.loser.activity.media;

import com.android.loser.view.OnIndexSelectedListener;

class MediaDetailPageListener implements OnIndexSelectedListener {
    final MediaDetailActivity activity;

    MediaDetailPageListener(MediaDetailActivity mediaDetailActivity) {
        this.activity = mediaDetailActivity;
    }

    @Override // com.android.loser.view.OnIndexSelectedListener
    public void onIndexSelected(int i) {
        this.activity.headerTabs.selectTab(i, false);
        this.activity.inflateView(i);
    }
}
