/*
 * Forwards each load-more event to the fragment's loadData(false). Unlike ArticleRefreshListener,
 * it leaves offset untouched, so paging goes on from where the fragment last stopped.
 */
package com.android.loser.fragment.media;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * Load-more of OtherAllCollectArticleTopFragment: the next page from the current offset.
 */
class ArticleLoadMoreListener implements LoadMoreHandler {
    final OtherAllCollectArticleTopFragment owner;

    ArticleLoadMoreListener(OtherAllCollectArticleTopFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        owner.loadData(false);
    }
}
