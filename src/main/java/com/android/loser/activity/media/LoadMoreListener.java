/*
 * LoadMoreHandler for CollectArticleActivity that never requests data: each load-more call is
 * answered to the container at once.
 */
package com.android.loser.activity.media;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * Load-more of CollectArticleActivity: there is no further page to fetch.
 */
class LoadMoreListener implements LoadMoreHandler {
    final CollectArticleActivity owner;

    LoadMoreListener(CollectArticleActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Tells the container that the result was not empty and that no more pages exist.
        loadMoreContainer.loadMoreFinish(false, false);
    }
}
