package com.android.loser.fragment.media;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * Load-more of the Weibo potential ranking: the next 20 rows from the current offset.
 */
class WeiboPotentialLoadMoreHandler implements LoadMoreHandler {

    private final WeiboPotentialMediaTopFragment fragment;

    WeiboPotentialLoadMoreHandler(WeiboPotentialMediaTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(LoadMoreContainer container) {
        WeiboPotentialMediaTopFragment.callRequestMedia(fragment, false);
    }
}
