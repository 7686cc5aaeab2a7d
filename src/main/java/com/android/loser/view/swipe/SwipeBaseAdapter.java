package com.android.loser.view.swipe;

import android.widget.BaseAdapter;

/**
 * Adapter for SwipeMenuListView that decides per row whether the row may slide open.
 */
public abstract class SwipeBaseAdapter extends BaseAdapter {

    public boolean canSwipe(int position) {
        return true;
    }
}
