/*
 * Forwards each load-more event to AllCollectArticleTopFragment.startRequest(owner, false) and
 * leaves offset as the fragment left it. CollectArticleTopRefreshListener resets offset to 0
 * before making the same call.
 */
package com.android.loser.fragment.media;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * Load-more of AllCollectArticleTopFragment: the next page from the current offset.
 */
class CollectArticleTopLoadMoreListener implements LoadMoreHandler {
    final AllCollectArticleTopFragment owner;

    CollectArticleTopLoadMoreListener(AllCollectArticleTopFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        AllCollectArticleTopFragment.startRequest(owner, false);
    }
}
