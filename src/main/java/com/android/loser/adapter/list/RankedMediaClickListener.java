/*
 * Opens the detail screen for the media row it was built with, using the adapter's context and the
 * media's type and id.
 */
package com.android.loser.adapter.list;

import android.view.View;

import com.android.loser.activity.media.MediaDetailActivity;
import com.android.loser.domain.media.PtbMedia;

class RankedMediaClickListener implements View.OnClickListener {

    final RankedMediaAdapter adapter;
    final PtbMedia media;

    RankedMediaClickListener(RankedMediaAdapter adapter, PtbMedia media) {
        this.adapter = adapter;
        this.media = media;
    }

    /**
     * The media is captured when the row is bound, so the click uses that row's item even after
     * the list changes.
     */
    @Override public void onClick(View v) {
        MediaDetailActivity.start(adapter.context, this.media.getType(), this.media.getpMid());
    }
}
