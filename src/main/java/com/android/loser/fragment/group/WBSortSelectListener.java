package com.android.loser.fragment.group;

import com.android.loser.dialog.OnOptionSelectedListener;

/**
 * Sort picked for the Weibo media of a group: the list reloads in that order.
 */
class WBSortSelectListener implements OnOptionSelectedListener {
    final WBGroupMediaListFragment owner;

    WBSortSelectListener(WBGroupMediaListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onOptionSelected(int index) {
        owner.setSortOrder(index);
    }
}
