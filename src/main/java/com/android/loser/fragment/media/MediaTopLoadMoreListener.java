package com.android.loser.fragment.media;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * Load-more of MediaTopFragment: asks for the next 20 rows from the current offset.
 */
class MediaTopLoadMoreListener implements LoadMoreHandler {

    private final MediaTopFragment fragment;

    MediaTopLoadMoreListener(MediaTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(LoadMoreContainer container) {
        fragment.loadData(false);
    }
}
