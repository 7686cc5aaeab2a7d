/*
 * Forwards each load-more event to ArticleTopFragment.startRequest(owner, false) without touching
 * offset. ArticleTopRefreshListener zeroes offset first, so the fragment's stored offset alone
 * decides which page comes next.
 */
package com.android.loser.fragment.media;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * Load-more of ArticleTopFragment: the next page from the current offset.
 */
class ArticleTopLoadMoreListener implements LoadMoreHandler {
    final ArticleTopFragment owner;

    ArticleTopLoadMoreListener(ArticleTopFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        ArticleTopFragment.startRequest(owner, false);
    }
}
