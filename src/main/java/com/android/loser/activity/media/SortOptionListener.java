package com.android.loser.activity.media;

import com.android.loser.dialog.OnOptionSelectedListener;
import com.android.loser.fragment.media.ArticleTopFragment;

/**
 * Sort picked for the shown tab of ArticleTopActivity: 0 orders by publish time ("recent"), 1 by
 * heat ("hot"). Each tab keeps its own choice.
 */
class SortOptionListener implements OnOptionSelectedListener {
    final ArticleTopActivity activity;

    SortOptionListener(ArticleTopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(int index) {
        ArticleTopFragment fragment;
        if (activity.currentTab == 0) {
            activity.timeSortIndex = index;
            fragment = activity.timeFragment;
        } else {
            activity.heatSortIndex = index;
            fragment = activity.heatFragment;
        }
        // setOrderType ignores the order already shown.
        fragment.setOrderType(index == 0 ? "recent" : "hot");
    }
}
