/*
 * Handles taps on a tag row's swipe-menu item by looking up the row's tag in
 * TagManagerActivity.tags and passing it to showDeleteDialog; the item index is not checked.
 */
package com.android.loser.activity.me;

import com.android.loser.view.swipe.OnSwipeMenuItemClickListener;
import com.android.loser.view.swipe.SwipeMenu;

/**
 * The delete item asks before the row's tag is deleted.
 */
class TagMenuItemClickListener implements OnSwipeMenuItemClickListener {

    final TagManagerActivity activity;

    TagMenuItemClickListener(TagManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // Out-of-range positions do nothing.
        if (position >= 0 && position < activity.tags.size()) {
            activity.showDeleteDialog(activity.tags.get(position));
        }
        return false;
    }
}
