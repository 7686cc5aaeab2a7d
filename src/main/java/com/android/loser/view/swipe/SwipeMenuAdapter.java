/*
 * For a new row it builds a SwipeMenu, lets the list's SwipeMenuCreator fill it and wraps the
 * caller's view with a SwipeMenuView in a SwipeMenuLayout; a recycled row keeps its menu and only
 * has its content rebound. A menu is therefore built once per row view, not per position. Every
 * other ListAdapter call, including observer registration, goes straight to the wrapped adapter,
 * so the caller's notifyDataSetChanged reaches the list directly.
 */
package com.android.loser.view.swipe;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Wraps the caller's adapter so that each row becomes a SwipeMenuLayout carrying its menu.
 */
class SwipeMenuAdapter implements WrapperListAdapter {

    private final ListAdapter adapter;
    private final SwipeMenuListView listView;

    SwipeMenuAdapter(ListAdapter adapter, SwipeMenuListView listView) {
        this.adapter = adapter;
        this.listView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuLayout layout;
        // A recycled row is closed first so a menu left open on one item does not appear on the
        // item it is rebound to. The wrapped getView's return value is ignored, so the caller must
        // fill and return the content view it is given.
        if (convertView instanceof SwipeMenuLayout) {
            layout = (SwipeMenuLayout) convertView;
            layout.closeMenu();
            adapter.getView(position, layout.getContentView(), parent);
        } else {
            View contentView = adapter.getView(position, null, parent);
            SwipeMenu menu = new SwipeMenu(parent.getContext());
            listView.createMenu(menu);
            layout = new SwipeMenuLayout(contentView, new SwipeMenuView(menu, listView));
        }
        // Position and swipe permission are set on every call because the same row view may now
        // stand for another position.
        layout.setPosition(position);
        // Adapters that are not a SwipeBaseAdapter let every row swipe.
        layout.setSwipeEnable(!(adapter instanceof SwipeBaseAdapter) || ((SwipeBaseAdapter) adapter).canSwipe(position));
        return layout;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }
}
