/*
 * Opens MediaDetailActivity for a tapped search result, using the fragment's current mediaType and
 * the media's getpMid. Positions outside mediaList are ignored.
 */
package com.android.loser.fragment.media;

import android.view.View;
import android.widget.AdapterView;

import com.android.loser.activity.media.MediaDetailActivity;
import com.android.loser.domain.media.BaseMedia;

/**
 * A tapped result opens its media's detail.
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {

    final AddMediaSearchFragment fragment;

    SearchItemClickListener(AddMediaSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header and footer rows fall outside the list.
        if (position >= 0 && position < fragment.mediaList.size()) {
            // The position is used as a mediaList index as it stands. With 5 results, positions 0
            // to 4 open a media and position 5, a footer row, is skipped.
            BaseMedia media = fragment.mediaList.get(position);
            MediaDetailActivity.start(fragment.getActivity(), fragment.mediaType, media.getpMid());
        }
    }
}
