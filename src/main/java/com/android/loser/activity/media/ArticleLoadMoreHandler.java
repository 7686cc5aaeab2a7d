package com.android.loser.activity.media;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * Load-more of MediaArticleActivity: the next page from the current offset.
 */
class ArticleLoadMoreHandler implements LoadMoreHandler {
    final MediaArticleActivity owner;

    ArticleLoadMoreHandler(MediaArticleActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        owner.loadArticles(false);
    }
}
