/*
 * Turns a tap on the hot-article list into ArticleDetailActivity.launch with the article's URL and
 * type.
 */
package com.android.loser.fragment.media;

import android.view.View;
import android.widget.AdapterView;

import com.android.loser.activity.media.ArticleDetailActivity;
import com.android.loser.domain.media.BaseArticle;

/**
 * A row of MediaDetailHotArticleListFragment opens its article; the shared header row is no article.
 */
class HotArticleItemClickListener implements AdapterView.OnItemClickListener {
    final MediaDetailHotArticleListFragment owner;

    HotArticleItemClickListener(MediaDetailHotArticleListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Asking the AdapterView for the item, rather than indexing the fragment's list, keeps
        // header rows from shifting positions. The instanceof check then drops anything that is
        // not an article.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof BaseArticle) {
            BaseArticle article = (BaseArticle) item;
            ArticleDetailActivity.launch(owner.getActivity(), article.getUrl(), article.getType());
        }
    }
}
