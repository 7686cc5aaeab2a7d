package com.android.loser.view.swipe;

/**
 * Called when a menu item of a slid-open row is clicked.
 */
public interface OnSwipeMenuItemClickListener {

    /**
     * @param position the row's position in the list's adapter
     * @param menu     the row's menu
     * @param index    the clicked item's index in the menu
     * @return true to keep the menu open, false to close it
     */
    boolean onMenuItemClick(int position, SwipeMenu menu, int index);
}
