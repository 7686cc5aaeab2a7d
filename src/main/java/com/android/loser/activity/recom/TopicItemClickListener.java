package com.android.loser.activity.recom;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped topic opens its articles.
 */
class TopicItemClickListener implements AdapterView.OnItemClickListener {

    final TopicListActivity activity;

    TopicItemClickListener(TopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has no header; a footer row falls outside the topics.
        if (position >= 0 && position < activity.topics.size()) {
            TopicDetailActivity.start(activity, activity.topics.get(position).getWbTopic(), -1);
        }
    }
}
