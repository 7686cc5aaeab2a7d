package com.android.loser.fragment.group;

import com.android.loser.dialog.OnOptionSelectedListener;

/**
 * Sort picked for the Weixin media of a group: the list reloads in that order.
 */
class ArticleMessageListener implements OnOptionSelectedListener {
    final WXGroupMediaListFragment owner;

    ArticleMessageListener(WXGroupMediaListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onOptionSelected(int index) {
        owner.setSortOrder(index);
    }
}
