/*
 * Flips the selected flag of the tapped WeixinMedia, redraws the list and lets the fragment update
 * its selection state.
 */
package com.android.loser.fragment.media;

import android.view.View;
import android.widget.AdapterView;

import com.android.loser.domain.media.WeixinMedia;

/**
 * A tap on a row of the Weixin share list selects or unselects its media.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

    private final WeixinMediaShareFragment fragment;

    ItemClickListener(WeixinMediaShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position at or past the end of mediaList is ignored, so get() cannot throw
        // IndexOutOfBoundsException.
        if (position >= fragment.mediaList.size()) {
            return;
        }
        WeixinMedia media = fragment.mediaList.get(position);
        media.setSelected(!media.isSelected());
        fragment.mediaAdapter.notifyDataSetChanged();
        fragment.updateSelectionState();
    }
}
