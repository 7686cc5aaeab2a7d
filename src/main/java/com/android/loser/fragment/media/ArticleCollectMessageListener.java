package com.android.loser.fragment.media;

import com.android.loser.activity.group.MyArticleGroupActivity;
import com.android.loser.view.MessageView;

import java.util.ArrayList;

/**
 * "设置分组" on the collect bar of ArticleTopFragment: picks article groups for the article just
 * collected.
 */
class ArticleCollectMessageListener implements MessageView.OnActionClickListener {
    final ArticleTopFragment owner;

    ArticleCollectMessageListener(ArticleTopFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(owner.collectUrl);
        MyArticleGroupActivity.start(owner.getActivity(), -1, owner.mediaType, urls);
    }
}
