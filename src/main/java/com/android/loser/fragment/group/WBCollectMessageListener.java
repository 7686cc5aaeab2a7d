package com.android.loser.fragment.group;

import com.android.loser.activity.group.MyArticleGroupActivity;
import com.android.loser.view.MessageView;

import java.util.ArrayList;

/**
 * "设置分组" on the collect bar: picks article groups for the Weibo article just collected.
 */
class WBCollectMessageListener implements MessageView.OnActionClickListener {
    final WBGroupArticleListFragment owner;

    WBCollectMessageListener(WBGroupArticleListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(owner.currentGroupId);
        MyArticleGroupActivity.start(owner.getActivity(), -1, 2, urls);
    }
}
