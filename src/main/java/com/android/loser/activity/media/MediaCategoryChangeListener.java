/*
 * Handles a category pick by storing the chosen entry's type id in the detail activity. It then
 * resets the paging offset to 0, refreshes the category label and requests the media list again.
 */
package com.android.loser.activity.media;

import com.android.loser.dialog.CategorySelectListener;
import com.android.loser.domain.recom.MediaCategoryBean;

class MediaCategoryChangeListener implements CategorySelectListener {
    final MediaCategoryDetailActivity activity;

    MediaCategoryChangeListener(MediaCategoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCategorySelected(int position) {
        activity.typeId = activity.categoryList.get(position).getTypeId();
        activity.offset = 0;
        activity.updateCategoryText();
        activity.requestMediaList(true);
    }
}
