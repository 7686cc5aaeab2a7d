package com.android.loser.fragment.group;

import com.android.loser.dialog.OnOptionSelectedListener;

/**
 * Sort picked for the Weibo articles of a group: the list reloads in that order.
 */
class WBArticleTypeCallback implements OnOptionSelectedListener {
    final WBGroupArticleListFragment owner;

    WBArticleTypeCallback(WBGroupArticleListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onOptionSelected(int index) {
        owner.changeSortIndex(index);
    }
}
