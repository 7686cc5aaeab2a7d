/*
 * Advances the shared offset by one page of 20 and fetches the next page without the full loading
 * view. Because offset is no longer 0, handleGroupList appends the result.
 */
package com.android.loser.activity.group;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class MyMediaGroupLoadMoreHandler implements LoadMoreHandler {

    final MyMediaGroupActivity activity;

    MyMediaGroupLoadMoreHandler(MyMediaGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer container) {
        activity.offset = activity.offset + 20;
        activity.loadGroups(false);
    }
}
