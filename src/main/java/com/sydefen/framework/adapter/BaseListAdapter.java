/*
 * Adapter base that holds list items for an AdapterView and leaves getView to subclasses. getCount
 * treats a null list as empty, and setItems swaps in a new list and calls notifyDataSetChanged so
 * the attached view redraws.
 */
package com.sydefen.framework.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter.
 *
 * @param <T> item Class type
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected List<T> items;

    public Context context;

    /**
     * Constructor.
     */
    public BaseListAdapter(Context context) {
        super();
        this.context = context;
        this.items = new ArrayList<T>(0);
    }

    /**
     * Constructor.
     */
    public BaseListAdapter(Context context, List<T> items) {
        super();
        this.context = context;
        // Keeps the caller's list reference, so later changes to that list show through after
        // notifyDataSetChanged.
        this.items = items;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, there is no null or range check here: a position outside the list
        // throws.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items move.
        return position;
    }

}
