package com.android.loser.activity.media;

import android.view.View;
import android.widget.AbsListView;

/**
 * Shows the floating tab row of CollectArticleActivity once the header's own tab row, at its
 * bottom, has scrolled off the top.
 */
class ScrollListener implements AbsListView.OnScrollListener {
    final CollectArticleActivity owner;

    ScrollListener(CollectArticleActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean pinned = firstVisibleItem > 0 || owner.headerView.getBottom() <= owner.slideTabLayout.getHeight();
        owner.slideTabLayout.setVisibility(pinned ? View.VISIBLE : View.GONE);
    }
}
