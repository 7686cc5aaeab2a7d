/*
 * Opens MediaGroupDetailActivity with -1 and the bound group when a row of OwnMediaGroupAdapter is
 * clicked, but only if the viewer is not the list's owner. The ownership check runs at click time,
 * so it reflects any later login or logout.
 */
package com.android.loser.adapter.media2;

import android.app.Activity;
import android.view.View;

import com.android.loser.activity.group.MediaGroupDetailActivity;
import com.android.loser.domain.group.MediaGroupBean;

class OwnMediaGroupClickListener implements View.OnClickListener {
    final OwnMediaGroupAdapter adapter;
    final MediaGroupBean group;

    OwnMediaGroupClickListener(OwnMediaGroupAdapter adapter, MediaGroupBean group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        if (!adapter.isOwnerOfList()) {
            MediaGroupDetailActivity.start((Activity) adapter.context, -1, group);
        }
    }
}
