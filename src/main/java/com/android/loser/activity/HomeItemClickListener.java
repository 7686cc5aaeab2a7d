/*
 * Opens the media detail screen for the tapped row of HomeActivity's media list, passing that
 * media's type and pMid.
 */
package com.android.loser.activity;

import android.view.View;
import android.widget.AdapterView;

import com.android.loser.activity.media.MediaDetailActivity;
import com.android.loser.domain.media.PtbMedia;

class HomeItemClickListener implements AdapterView.OnItemClickListener {
    final HomeActivity activity;

    HomeItemClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the first row is the list header
        position = position - 1;
        // Example with three items: raw position 0 becomes -1 and is ignored, raw 3 becomes 2 and
        // opens the last item, and raw 4 becomes 3, past the end, and is ignored.
        if (position < 0 || position > activity.mediaList.size() - 1) {

        } else {
            PtbMedia media = activity.mediaList.get(position);
            MediaDetailActivity.start(activity.context, media.getType(), media.getpMid());
        }
    }
}
