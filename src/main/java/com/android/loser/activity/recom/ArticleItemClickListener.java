/*
 * Opens the detail page for a tapped row of the topic screen, passing the article's URL and type
 * to ArticleDetailActivity.launch.
 */
package com.android.loser.activity.recom;

import android.view.View;
import android.widget.AdapterView;

import com.android.loser.activity.media.ArticleDetailActivity;
import com.android.loser.domain.media.BaseArticle;

/**
 * A row of TopicDetailActivity opens its article.
 */
class ArticleItemClickListener implements AdapterView.OnItemClickListener {
    final TopicDetailActivity owner;

    ArticleItemClickListener(TopicDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition goes through the list, which accounts for any header offset; rows that
        // are not a BaseArticle, such as a footer, are skipped.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof BaseArticle) {
            BaseArticle article = (BaseArticle) item;
            ArticleDetailActivity.launch(owner, article.getUrl(), article.getType());
        }
    }
}
