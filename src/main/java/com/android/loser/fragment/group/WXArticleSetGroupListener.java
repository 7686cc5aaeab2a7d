package com.android.loser.fragment.group;

import com.android.loser.activity.group.MyArticleGroupActivity;
import com.android.loser.view.MessageView;

import java.util.ArrayList;

/**
 * "设置分组" on the collect bar: picks article groups for the Weixin article just collected.
 */
class WXArticleSetGroupListener implements MessageView.OnActionClickListener {
    final WXGroupArticleListFragment owner;

    WXArticleSetGroupListener(WXGroupArticleListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(owner.collectUrl);
        MyArticleGroupActivity.start(owner.getActivity(), -1, 1, urls);
    }
}
