package com.android.loser.activity.recom;

import com.android.loser.activity.group.MyArticleGroupActivity;
import com.android.loser.view.MessageView;

import java.util.ArrayList;

/**
 * "设置分组" on the collect bar of TopicDetailActivity: picks article groups for the Weibo article just collected.
 */
class CollectMessageListener implements MessageView.OnActionClickListener {
    final TopicDetailActivity owner;

    CollectMessageListener(TopicDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(owner.collectUrl);
        MyArticleGroupActivity.start(owner, -1, 2, urls);
    }
}
