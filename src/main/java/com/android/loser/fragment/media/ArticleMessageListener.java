package com.android.loser.fragment.media;

import com.android.loser.activity.group.MyArticleGroupActivity;
import com.android.loser.view.MessageView;

import java.util.ArrayList;

/**
 * "设置分组" on the collect bar of OtherAllCollectArticleTopFragment: picks article groups for the
 * article just collected.
 */
class ArticleMessageListener implements MessageView.OnActionClickListener {
    final OtherAllCollectArticleTopFragment owner;

    ArticleMessageListener(OtherAllCollectArticleTopFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(owner.collectUrl);
        MyArticleGroupActivity.start(owner.getActivity(), -1, owner.mediaType, urls);
    }
}
