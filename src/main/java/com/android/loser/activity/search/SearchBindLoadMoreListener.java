/*
 * Passes the list's load-more event on to the bind-search screen.
 */
package com.android.loser.activity.search;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class SearchBindLoadMoreListener implements LoadMoreHandler {

    final SearchBindMediaActivity activity;

    SearchBindLoadMoreListener(SearchBindMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer container) {
        // Uses false, the value for loading more rows, while a changed keyword calls loadData with
        // true after clearing the list.
        activity.loadData(false);
    }

}
