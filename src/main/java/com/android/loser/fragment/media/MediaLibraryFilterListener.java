/*
 * Applies a SortDialog choice to MediaLibraryFragment's label, its sortBy and its query.
 */
package com.android.loser.fragment.media;

import com.android.loser.dialog.OnOptionSelectedListener;
import com.android.loser.dialog.SortDialog;

class MediaLibraryFilterListener implements OnOptionSelectedListener{
    final MediaLibraryFragment fragment;
    MediaLibraryFilterListener(MediaLibraryFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onOptionSelected(int index) {
        // The label is set before the duplicate check, so picking the current option again still
        // updates it.
        if (fragment.type == 1) {
            fragment.sortView.setText(SortDialog.SORT_NAMES_PLATFORM_1[index]);

        } else if (fragment.type == 2) {
            fragment.sortView.setText(SortDialog.SORT_NAMES_PLATFORM_2[index]);

        }
        if (fragment.sortBy == index) {
            return;
        }
        fragment.sortBy = index;
        // The reload only happens when a request already exists; that request is cancelled first
        // and offset is reset to 0.
        if (fragment.request != null) {
            fragment.request.cancel();
            fragment.offset = 0;
            fragment.requestMedia(true);
        }
    
    }

}
