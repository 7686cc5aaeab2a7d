/*
 * Opens the media detail screen for the tapped row, passing that media's type and pMid plus the
 * source tag "from_new_media". The row position is used directly as an index into the activity's
 * mediaList.
 */
package com.android.loser.activity.media;

import android.view.View;
import android.widget.AdapterView;

import com.android.loser.domain.media.PtbMedia;

class MediaCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final MediaCategoryDetailActivity activity;

    MediaCategoryItemClickListener(MediaCategoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PtbMedia m = activity.mediaList.get(position);
        MediaDetailActivity.startWithSource(activity, m.getType(), m.getpMid(), "from_new_media");
    }
}
