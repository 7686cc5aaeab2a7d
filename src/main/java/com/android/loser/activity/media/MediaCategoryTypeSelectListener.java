/*
 * Applies a sort option chosen in the category detail activity. Picking the index that is already
 * active does nothing. A new index is stored, paging resets to offset 0, the label updates and the
 * list reloads.
 */
package com.android.loser.activity.media;

import com.android.loser.dialog.OnOptionSelectedListener;

class MediaCategoryTypeSelectListener implements OnOptionSelectedListener {
    final MediaCategoryDetailActivity activity;

    MediaCategoryTypeSelectListener(MediaCategoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(int position) {
        if(activity.sortIndex != position) {
            activity.sortIndex = position;
            activity.offset = 0;
            activity.updateSortText();
            activity.requestMediaList(true);
        }
    }
}
