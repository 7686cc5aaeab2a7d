/*
 * Forwards each load-more event to requestArticles(false) on the Weibo fragment. Offset is not
 * reset here, unlike in ArticleTopRefreshHandler, so the request follows on from the page already
 * shown.
 */
package com.android.loser.fragment.media;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * Load-more of WeiboArticleTopFragment: the next page from the current offset.
 */
class ArticleTopLoadMoreHandler implements LoadMoreHandler {
    final WeiboArticleTopFragment owner;

    ArticleTopLoadMoreHandler(WeiboArticleTopFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        owner.requestArticles(false);
    }
}
