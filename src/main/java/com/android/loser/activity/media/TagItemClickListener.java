package com.android.loser.activity.media;

import android.view.View;
import android.widget.AdapterView;

import com.android.loser.domain.media.TagCloudBean;

/**
 * A tapped tag of the user joins or leaves the media's chosen tags.
 */
class TagItemClickListener implements AdapterView.OnItemClickListener {

    final EditMediaTagActivity activity;

    TagItemClickListener(EditMediaTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TagCloudBean tag = activity.allTags.get(position);
        // TagCloudBean equals by its tag name, so a chosen tag of the intent matches its row.
        if (activity.selectedTags.contains(tag)) {
            activity.selectedTags.remove(tag);
        } else {
            activity.selectedTags.add(tag);
        }
        activity.tagAdapter.notifyDataSetChanged();
    }
}
