/*
 * Item click listener for MediaArticleActivity's list that launches ArticleDetailActivity with the
 * clicked article's url and type.
 */
package com.android.loser.activity.media;

import android.view.View;
import android.widget.AdapterView;

import com.android.loser.domain.media.BaseArticle;

/**
 * A row of MediaArticleActivity opens its article.
 */
class ArticleItemClickListener implements AdapterView.OnItemClickListener {
    final MediaArticleActivity owner;

    ArticleItemClickListener(MediaArticleActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition resolves through the list's adapter, so header rows are accounted for
        // in the position.
        Object item = parent.getItemAtPosition(position);
        // Rows whose item is not a BaseArticle are ignored.
        if (item instanceof BaseArticle) {
            BaseArticle article = (BaseArticle) item;
            ArticleDetailActivity.launch(owner, article.getUrl(), article.getType());
        }
    }
}
