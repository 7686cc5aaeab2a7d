/*
 * Fetches the next page of search results when the load-more container reaches the end, through
 * AddMediaSearchFragment.startSearch with false.
 */
package com.android.loser.fragment.media;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * Asks for the page after the results already shown.
 */
class SearchLoadMoreHandler implements LoadMoreHandler {

    final AddMediaSearchFragment fragment;

    SearchLoadMoreHandler(AddMediaSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(LoadMoreContainer container) {
        // The next page starts at the count already loaded: with 20 results shown, start becomes
        // 20. It is set before startSearch is called.
        fragment.start = fragment.mediaList.size();
        AddMediaSearchFragment.startSearch(fragment, false);
    }
}
