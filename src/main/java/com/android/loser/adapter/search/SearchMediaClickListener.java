/*
 * On a search result tap, saves the media name to the search history and opens the media detail
 * screen with the source, the row position and the adapter's current keyword.
 */
package com.android.loser.adapter.search;

import android.view.View;

import com.android.loser.activity.media.MediaDetailActivity;
import com.android.loser.activity.search.SearchHistoryHelper;
import com.android.loser.domain.media.PtbMedia;

class SearchMediaClickListener implements View.OnClickListener {

    final SearchMediaAdapter adapter;

    SearchMediaClickListener(SearchMediaAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag and id hold the media and position that SearchMediaAdapter set during binding.
        PtbMedia mediaBean = (PtbMedia) v.getTag();
        SearchHistoryHelper.saveWord(mediaBean.getMediaName());

        MediaDetailActivity.startWithSearch(adapter.context, mediaBean.getType(), mediaBean.getpMid(), "from_search", v.getId(), adapter.searchKeyword);
    }
}
