/*
 * Adds click handling to MediaGroupAdapter's rows. getView reuses the parent's row, tags it with
 * its MediaGroupBean and registers this adapter as its click listener. onClick reads the group
 * back from that tag and opens the detail screen chosen by groupType.
 */
package com.android.loser.adapter.group;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.loser.activity.group.ArticleGroupDetailActivity;
import com.android.loser.activity.group.MediaGroupDetailActivity;
import com.android.loser.adapter.media.MediaGroupAdapter;
import com.android.loser.domain.group.MediaGroupBean;

import java.util.List;

/**
 * Group rows (MediaGroupAdapter's) of one kind that open their detail: groupType 2 media groups,
 * any other article groups.
 */
public class GroupListAdapter extends MediaGroupAdapter implements View.OnClickListener {

    /**
     * Fixed at construction, so one adapter never mixes the two detail screens.
     */
    private final int groupType;

    public GroupListAdapter(Context context, int groupType, List<MediaGroupBean> items) {
        super(context, items);
        this.groupType = groupType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // R.id.title_tv serves only as the key of a keyed tag; it is reset on each bind, so a
        // recycled row opens its current group, not the one it showed before.
        view.setTag(com.shvnya.ptb.R.id.title_tv, items.get(position));
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        MediaGroupBean group = (MediaGroupBean) v.getTag(com.shvnya.ptb.R.id.title_tv);
        // Starting an activity needs an Activity, so a plain Context or an untagged view does
        // nothing.
        if (group == null || !(context instanceof Activity)) {
            return;
        }
        if (groupType == 2) {
            MediaGroupDetailActivity.start((Activity) context, -1, group);
        } else {
            ArticleGroupDetailActivity.openGroupDetail((Activity) context, -1, group);
        }
    }
}
