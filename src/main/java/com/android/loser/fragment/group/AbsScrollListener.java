package com.android.loser.fragment.group;

import android.view.View;
import android.widget.AbsListView;

/**
 * Pins the group's tab row: the floating copy (bottomView) shows once the list header (topView)
 * has scrolled up so far that its own tab row, at its bottom, would leave the screen.
 */
class AbsScrollListener implements AbsListView.OnScrollListener {
    final BaseGroupListFragment fragment;

    AbsScrollListener(BaseGroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View header = fragment.topView;
        View floatTab = fragment.bottomView;
        if (header == null || floatTab == null) {
            return;
        }
        boolean pinned = firstVisibleItem > 0 || header.getBottom() <= floatTab.getHeight();
        floatTab.setVisibility(pinned ? View.VISIBLE : View.GONE);
    }
}
