/*
 * Opens MediaColumnDetailActivity for the one media column it was built with when tapped, passing
 * that column's id.
 */
package com.android.loser.activity;

import android.view.View;

import com.android.loser.activity.recom.MediaColumnDetailActivity;
import com.android.loser.domain.recom.ColumnBean;

/**
 * A tapped media column of OneActivity's today section opens its media.
 */
class MediaClickListener implements View.OnClickListener {

    final OneActivity activity;
    /**
     * Fixed at construction, so each column view needs its own listener instance.
     */
    final ColumnBean column;

    MediaClickListener(OneActivity activity, ColumnBean column) {
        this.activity = activity;
        this.column = column;
    }

    @Override
    public void onClick(View v) {
        MediaColumnDetailActivity.start(activity, column.getId(), -1);
    }
}
