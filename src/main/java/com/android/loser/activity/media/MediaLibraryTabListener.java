/*
 * When a library tab is picked, stores its index in position and moves the group fragment to that
 * page; MediaLibraryPageListener handles the reverse direction, from page to tab.
 */
package com.android.loser.activity.media;

import com.android.loser.view.OnIndexSelectedListener;

class MediaLibraryTabListener implements OnIndexSelectedListener {
    final MediaLibraryActivity activity;

    MediaLibraryTabListener(MediaLibraryActivity mediaLibraryActivity) {
        this.activity = mediaLibraryActivity;
    }

    @Override // com.android.loser.view.OnIndexSelectedListener
    public void onIndexSelected(int i) {
        this.activity.position = i;
        this.activity.groupFragment.setCurrentPage(i);
    }
}
