/*
 * Asks MediaArticleListFragment for more articles through requestArticles(false) when the list
 * reaches its end; offset is not changed here.
 */
package com.android.loser.fragment.media;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class MediaArticleLoadMoreListener implements LoadMoreHandler {
    final MediaArticleListFragment fragment;
    MediaArticleLoadMoreListener(MediaArticleListFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        fragment.requestArticles(false);
    }
}
