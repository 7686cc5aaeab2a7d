/*
 * Passes the list's load-more trigger on to MyArticleGroupActivity.loadGroups.
 */
package com.android.loser.activity.group;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * Load-more of MyArticleGroupActivity: the next page of groups.
 */
class LoadMoreListener implements LoadMoreHandler {
    final MyArticleGroupActivity owner;

    LoadMoreListener(MyArticleGroupActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Unlike RefreshListener, this does not reset offset, so the 20 that MixAllCallback adds
        // per page selects the next page.
        owner.loadGroups(false);
    }
}
