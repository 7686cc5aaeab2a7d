/*
 * Lists media search results as ItemSearchMediaView rows that receive the current search keyword,
 * and sends every row's tap to one shared SearchMediaClickListener.
 */
package com.android.loser.adapter.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.loser.adapter.base.BaseMediaAdapter;
import com.android.loser.domain.media.PtbMedia;
import com.android.loser.view.media.ItemSearchMediaView;
import com.shvnya.ptb.R;

import java.util.List;

public class SearchMediaAdapter extends BaseMediaAdapter<PtbMedia> {

    /**
     * Package-private so the click listener can pass it on; it must be set before rows bind for
     * them to show it.
     */
    String searchKeyword;

    private View.OnClickListener itemClickListener = new SearchMediaClickListener(this);

    public SearchMediaAdapter(Context context, List<PtbMedia> items) {
        super(context, items);
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_search_media, null);
        }
        PtbMedia mediaBean = items.get(position);

        ((ItemSearchMediaView)convertView).bindMedia(mediaBean, searchKeyword);
        // The row's id is set to its position and its tag to the media, and
        // SearchMediaClickListener reads both back when the row is tapped.
        convertView.setId(position);
        convertView.setTag(mediaBean);
        convertView.setOnClickListener(itemClickListener);
        return convertView;
    }

}
