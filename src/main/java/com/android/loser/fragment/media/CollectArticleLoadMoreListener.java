/*
 * Passes the load-more trigger to AllCollectArticleFragment.requestArticles(false) and leaves
 * offset unchanged, whereas the refresh listener resets it.
 */
package com.android.loser.fragment.media;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class CollectArticleLoadMoreListener implements LoadMoreHandler{
    final AllCollectArticleFragment fragment;
    CollectArticleLoadMoreListener(AllCollectArticleFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        fragment.requestArticles(false);
    }

}
