package com.android.loser.view.swipe;

/**
 * Fills the menu that a row of SwipeMenuListView shows when it slides left.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
