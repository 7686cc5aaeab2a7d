/*
 * Requests the next page of Weixin hot articles when the list's load-more container asks for it,
 * through callRequestArticles with false.
 */
package com.android.loser.fragment.media;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * Load-more of WeixinArticleTopFragment: the next page from the current offset.
 */
class WeixinArticleLoadMoreHandler implements LoadMoreHandler {
    final WeixinArticleTopFragment owner;

    WeixinArticleLoadMoreHandler(WeixinArticleTopFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // offset is left as it is, unlike in the refresh handler, which zeroes it. The page after
        // the loaded rows is therefore fetched.
        WeixinArticleTopFragment.callRequestArticles(owner, false);
    }
}
