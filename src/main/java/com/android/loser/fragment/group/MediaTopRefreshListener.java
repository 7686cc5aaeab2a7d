package com.android.loser.fragment.group;

import com.android.loser.dialog.OnOptionSelectedListener;

/**
 * Sort picked for the Weixin articles of a group: the list reloads in that order.
 */
class MediaTopRefreshListener implements OnOptionSelectedListener {
    final WXGroupArticleListFragment owner;

    MediaTopRefreshListener(WXGroupArticleListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onOptionSelected(int index) {
        owner.setSortOrder(index);
    }
}
