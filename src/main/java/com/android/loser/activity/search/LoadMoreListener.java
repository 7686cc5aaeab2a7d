/*
 * Bridges the load-more container to SearchMoreActivity: each trigger calls loadMedia(false), and
 * the container argument is ignored, so paging state such as the offset stays in the activity.
 */
package com.android.loser.activity.search;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * Asks for SearchMoreActivity's next page, without the loading view.
 */
class LoadMoreListener implements LoadMoreHandler {

    final SearchMoreActivity activity;

    LoadMoreListener(SearchMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer container) {
        activity.loadMedia(false);
    }
}
