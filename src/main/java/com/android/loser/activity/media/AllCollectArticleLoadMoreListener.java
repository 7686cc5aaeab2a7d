/*
 * Connects the load-more container to the manager activity: each time the container asks for more,
 * it requests the next batch of articles through requestArticles(false), and the activity decides
 * what the flag selects.
 */
package com.android.loser.activity.media;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class AllCollectArticleLoadMoreListener implements LoadMoreHandler {
    final AllCollectArticleManagerActivity activity;

    AllCollectArticleLoadMoreListener(AllCollectArticleManagerActivity allCollectArticleManagerActivity) {
        this.activity = allCollectArticleManagerActivity;
    }

    @Override // in.srain.cube.views.loadmore.LoadMoreHandler
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        this.activity.requestArticles(false);
    }
}
