/*
 * Changes the comment filter: the selected position becomes commentQuality, the offset resets to
 * 0, and the comment list is requested again.
 */
package com.android.loser.activity.media;

import com.android.loser.view.SelectionListener;

class MediaCommentSortListener implements SelectionListener {
    final MediaCommentListActivity activity;

    MediaCommentSortListener(MediaCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int position) {
        activity.commentQuality = position;
        activity.offset = 0;
        activity.requestCommentList();
    }
}
