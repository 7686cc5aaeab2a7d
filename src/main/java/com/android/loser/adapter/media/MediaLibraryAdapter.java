/*
 * Lists media as ItemMediaView rows, passing the adapter-wide selection mode to each row before
 * binding its PtbMedia.
 */
package com.android.loser.adapter.media;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.loser.adapter.base.BaseMediaAdapter;
import com.android.loser.domain.media.PtbMedia;
import com.android.loser.view.media.ItemMediaView;
import com.shvnya.ptb.R;

import java.util.List;

public class MediaLibraryAdapter extends BaseMediaAdapter<PtbMedia>  {
    /**
     * Protected so subclasses can read it; applied to each row as it is bound.
     */
    protected boolean selectionMode;

    public MediaLibraryAdapter(Context context, List<PtbMedia> items) {
        super(context, items);
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * Every row reports type 0, so all rows share one recycling pool even though two types are
     * declared.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_media_library, null);
        }
        // The cast relies on item_media_library having ItemMediaView as its root.
        ItemMediaView  mediaView = (ItemMediaView ) convertView;
        PtbMedia mediaBean = items.get(position);

        // Select mode is set before bindMedia on every bind, recycled rows included.
        mediaView.setSelectMode(selectionMode);
        mediaView.bindMedia(mediaBean);

        return convertView;
    }
}
