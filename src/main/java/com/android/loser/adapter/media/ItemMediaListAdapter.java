package com.android.loser.adapter.media;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.loser.view.ItemMediaView;
import com.shvnya.ptb.R;
import com.sydefen.framework.adapter.BaseListAdapter;

import java.util.List;

/**
 * Media rows of the old lists (library, share, group media). Each row is a view/ItemMediaView
 * bound with the adapter's two display flags: the select check and the add button, whose clicks
 * go to the listener given here with the row's media as the view's tag.
 */
abstract class ItemMediaListAdapter<T> extends BaseListAdapter<T> {

    private View.OnClickListener addListener;
    private boolean selectMode;
    private boolean showAddButton;

    ItemMediaListAdapter(Context context, List<T> items, View.OnClickListener addListener) {
        super(context, items);
        this.addListener = addListener;
    }

    /**
     * Read on every bind, so notifyDataSetChanged shows a change.
     */
    public void setDisplayFlags(boolean selectMode, boolean showAddButton) {
        this.selectMode = selectMode;
        this.showAddButton = showAddButton;
    }

    /** Binds one platform's media to its row. */
    abstract void bind(ItemMediaView row, T media, View.OnClickListener addListener);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_media_list, null);
        }
        ItemMediaView mediaView = (ItemMediaView) convertView;
        mediaView.setOptions(selectMode, showAddButton);
        bind(mediaView, items.get(position), addListener);
        return convertView;
    }
}
