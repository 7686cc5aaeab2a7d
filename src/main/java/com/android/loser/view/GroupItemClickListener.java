package com.android.loser.view;

import android.app.Activity;
import android.view.View;

import com.android.loser.activity.group.MediaGroupDetailActivity;
import com.android.loser.domain.group.MediaGroupBean;

/**
 * A tapped recommended group opens its detail.
 */
class GroupItemClickListener implements View.OnClickListener {

    final ItemRecomGroupLl groupLl;
    final MediaGroupBean group;

    GroupItemClickListener(ItemRecomGroupLl groupLl, MediaGroupBean group) {
        this.groupLl = groupLl;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        // The row is inflated by an activity, so its context is one.
        MediaGroupDetailActivity.start((Activity) groupLl.getContext(), -1, group);
    }
}
