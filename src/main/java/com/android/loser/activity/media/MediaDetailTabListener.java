/*
 * When an index is selected, mirrors it onto floatTabs and inflates that index's view;
 * MediaDetailPageListener does the same for headerTabs, so the two tab rows stay in step.
 */
package com.android.loser.activity.media;

import com.android.loser.view.OnIndexSelectedListener;

class MediaDetailTabListener implements OnIndexSelectedListener {
    final MediaDetailActivity activity;

    MediaDetailTabListener(MediaDetailActivity mediaDetailActivity) {
        this.activity = mediaDetailActivity;
    }

    @Override // com.android.loser.view.OnIndexSelectedListener
    public void onIndexSelected(int i) {
        this.activity.floatTabs.selectTab(i, false);
        this.activity.inflateView(i);
    }
}
