package com.android.loser.fragment.media;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * Load-more of the Weixin hot ranking: the next 20 rows from the current offset.
 */
class WeixinHotLoadMoreHandler implements LoadMoreHandler {

    private final WeixinHotMediaTopFragment fragment;

    WeixinHotLoadMoreHandler(WeixinHotMediaTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(LoadMoreContainer container) {
        WeixinHotMediaTopFragment.callRequestMedia(fragment, false);
    }
}
