/*
 * Watches the single-platform result list and shows a confirm dialog when scrolling stops deep in
 * the list.
 */
package com.android.loser.activity.search;

import android.widget.AbsListView;

class SearchSinglePlatformScrollListener implements AbsListView.OnScrollListener {

    final SearchSinglePlatformMediaActivity activity;

    SearchSinglePlatformScrollListener(SearchSinglePlatformMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // This is checked only when scrolling settles, not on every onScroll. With first visible
        // position 30 the dialog shows; with 29 it does not. It can show again after each stop
        // past that point.
        if (scrollState == SCROLL_STATE_IDLE) {
            if (activity.listView.getFirstVisiblePosition() >= 30) {
                // 停止滑动且第一个可见项已过第30项时，弹框提示
                activity.showConfirmDialog();
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }

}
