/*
 * Opens MediaDetailActivity for a tapped row of the group detail list, using that media's type and
 * pMid.
 */
package com.android.loser.activity.group;

import android.view.View;
import android.widget.AdapterView;

import com.android.loser.activity.media.MediaDetailActivity;
import com.android.loser.domain.media.PtbMedia;

class MediaGroupItemClickListener implements AdapterView.OnItemClickListener {

    final MediaGroupDetailActivity activity;

    MediaGroupItemClickListener(MediaGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are shifted down by one: position 3 opens medias.get(2), while position 0
        // gives index -1 and, like any index past the end, is ignored.
        int index = position - 1;
        if (index < 0 || index > activity.medias.size() - 1) {
        } else {
            // 进入详情
            PtbMedia media = activity.medias.get(index);
            MediaDetailActivity.start(activity.context, media.getType(), media.getpMid());
        }
    }
}
