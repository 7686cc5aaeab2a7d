/*
 * Click handler that opens MediaGroupDetailActivity with -1 and the group captured when the row
 * was bound. The adapter's context must be an Activity, since onClick casts it.
 */
package com.android.loser.adapter.media2;

import android.app.Activity;
import android.view.View;

import com.android.loser.activity.group.MediaGroupDetailActivity;
import com.android.loser.domain.group.MediaGroupBean;

class MediaGroupClickListener implements View.OnClickListener {
    final MediaGroupListAdapter adapter;
    final MediaGroupBean group;

    MediaGroupClickListener(MediaGroupListAdapter adapter, MediaGroupBean group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        MediaGroupDetailActivity.start((Activity) adapter.context, -1, group);
    }
}
