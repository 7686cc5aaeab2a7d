package com.android.loser.activity.media;

import com.android.loser.activity.group.MyArticleGroupActivity;
import com.android.loser.view.MessageView;

import java.util.ArrayList;

/**
 * "设置分组" on the collect bar of MediaArticleActivity: picks article groups for the article just
 * collected.
 */
class MessageActionListener implements MessageView.OnActionClickListener {
    final MediaArticleActivity owner;

    MessageActionListener(MediaArticleActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(owner.collectUrl);
        MyArticleGroupActivity.start(owner, -1, owner.media.getType(), urls);
    }
}
