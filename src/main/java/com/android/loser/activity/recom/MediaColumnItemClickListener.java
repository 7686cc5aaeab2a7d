/*
 * Opens the detail page for a tapped row of the column list, passing the matching media's type and
 * id to MediaDetailActivity.start.
 */
package com.android.loser.activity.recom;

import android.view.View;
import android.widget.AdapterView;

import com.android.loser.activity.media.MediaDetailActivity;
import com.android.loser.domain.media.PtbMedia;

class MediaColumnItemClickListener implements AdapterView.OnItemClickListener {
    final MediaColumnDetailActivity activity;

    MediaColumnItemClickListener(MediaColumnDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run one ahead of mediaList: position 3 opens index 2, while position 0
        // and any position past the last media are ignored.
        final int index = position - 1;
        if (index < 0 || index > activity.mediaList.size() - 1) {
            return;
        }

        PtbMedia media = activity.mediaList.get(index);
        MediaDetailActivity.start(activity, media.getType(), media.getpMid());
    }
}
