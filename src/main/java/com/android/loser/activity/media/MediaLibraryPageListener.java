/*
 * Keeps the library tab strip in step with the pager: the selected page is stored in position, and
 * the tab at that index is selected with false passed; MediaLibraryTabListener handles the
 * reverse.
 */
package com.android.loser.activity.media;

import com.sydefen.framework.base.PageSelectedListener;

class MediaLibraryPageListener implements PageSelectedListener {
    final MediaLibraryActivity activity;

    MediaLibraryPageListener(MediaLibraryActivity mediaLibraryActivity) {
        this.activity = mediaLibraryActivity;
    }

    @Override // com.sydefen.framework.base.PageSelectedListener
    public void onPageSelected(int i) {
        this.activity.position = i;
        this.activity.tabLayout.selectTab(this.activity.position, false);
    }
}
