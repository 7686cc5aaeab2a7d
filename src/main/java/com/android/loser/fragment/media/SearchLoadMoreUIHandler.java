package com.android.loser.fragment.media;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreUIHandler;

/**
 * Once a search has shown all its results, offers to tell about a media that was not found.
 */
class SearchLoadMoreUIHandler implements LoadMoreUIHandler {

    final AddMediaSearchFragment fragment;

    SearchLoadMoreUIHandler(AddMediaSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoading(LoadMoreContainer container) {
    }

    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
        if (!empty && !hasMore) {
            fragment.showNotFoundPrompt();
        }
    }

    @Override
    public void onWaitToLoadMore(LoadMoreContainer container) {
    }
}
