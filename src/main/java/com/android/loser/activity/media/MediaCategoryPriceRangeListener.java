/*
 * Applies a chosen price range to the category detail activity. It resets the offset to 0 so
 * paging restarts, stores the selected bean as the filter, and requests the media list again.
 */
package com.android.loser.activity.media;

import com.android.loser.dialog.PriceRangeSelectListener;
import com.android.loser.domain.media.MediaPriceRangeSelectBean;

class MediaCategoryPriceRangeListener implements PriceRangeSelectListener {
    final MediaCategoryDetailActivity activity;

    MediaCategoryPriceRangeListener(MediaCategoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(MediaPriceRangeSelectBean bean) {
        activity.offset = 0;
        activity.priceRange = bean;
        activity.requestMediaList(true);
    }
}
