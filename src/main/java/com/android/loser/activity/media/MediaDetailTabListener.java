package com.android.loser.activity.media;

import com.android.loser.view.OnIndexSelectedListener;

class MediaDetailTabListener implements OnIndexSelectedListener {
    final MediaDetailActivity activity;

    MediaDetailTabListener(MediaDetailActivity mediaDetailActivity) {
        this.activity = mediaDetailActivity;
    }

    @Override // com.android.loser.view.OnIndexSelectedListener
    public void onTabSelected(int i) {
        // Syncs the floating tab strip without animation, then switches the content to tab i.
        this.activity.floatTabs.setCurrentTab(i, false);
        MediaDetailActivity.switchTab(this.activity, i);
    }
}
