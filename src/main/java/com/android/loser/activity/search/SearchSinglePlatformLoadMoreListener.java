/*
 * Passes the list's load-more event on to the single-platform search screen. It calls loadData
 * with false, while a changed keyword calls it with true after clearing the list.
 */
package com.android.loser.activity.search;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class SearchSinglePlatformLoadMoreListener implements LoadMoreHandler {

    final SearchSinglePlatformMediaActivity activity;

    SearchSinglePlatformLoadMoreListener(SearchSinglePlatformMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer container) {
        activity.loadData(false);
    }

}
