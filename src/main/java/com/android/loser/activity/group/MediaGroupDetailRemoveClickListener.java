/*
 * Removes the list footer if one is attached, then calls loadMediaList with true.
 */
package com.android.loser.activity.group;

import android.view.View;

class MediaGroupDetailRemoveClickListener implements View.OnClickListener {

    final MediaGroupDetailActivity activity;

    MediaGroupDetailRemoveClickListener(MediaGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (null != activity.footer) {
            activity.listView.removeFooterView(activity.footer);
            // Nulling the field means a later click skips the removal instead of removing a view
            // that is already gone.
            activity.footer = null;
        }
        activity.loadMediaList(true);
    }
}
