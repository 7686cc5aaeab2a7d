/*
 * Bridges the load-more container to the owner: each trigger calls access$3000 with false, and the
 * container argument is never read, so paging state stays with the owner.
 */
package com.android.loser.activity.media;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * Load-more of OtherAllCollectArticleManagerActivity: the next page from the current offset.
 */
class OtherCollectLoadMoreListener implements LoadMoreHandler {
    final OtherAllCollectArticleManagerActivity owner;

    OtherCollectLoadMoreListener(OtherAllCollectArticleManagerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        OtherAllCollectArticleManagerActivity.access$3000(owner, false);
    }
}
