package com.android.loser.fragment.media;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * Load-more of the Weixin potential ranking: the next 20 rows from the current offset.
 */
class WeixinPotentialLoadMoreHandler implements LoadMoreHandler {

    private final WeixinPotentialMediaTopFragment fragment;

    WeixinPotentialLoadMoreHandler(WeixinPotentialMediaTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(LoadMoreContainer container) {
        WeixinPotentialMediaTopFragment.callRequestMedia(fragment, false);
    }
}
