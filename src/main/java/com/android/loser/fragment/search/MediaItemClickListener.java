/*
 * Handles a tap on one search result row: it records the media name in search history, then opens
 * the media detail screen with the current search keyword.
 */
package com.android.loser.fragment.search;

import android.view.View;

import com.android.loser.activity.media.MediaDetailActivity;
import com.android.loser.activity.search.SearchHistoryHelper;
import com.android.loser.domain.media.PtbMedia;

class MediaItemClickListener implements View.OnClickListener {
    final SearchAllPlatformMediaResultFragment fragment;

    MediaItemClickListener(SearchAllPlatformMediaResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The tag is the PtbMedia set by createMediaItemView; the view id passed below is the
        // row's index within its platform section.
        PtbMedia media = (PtbMedia) v.getTag();
        // 缓存搜索关键词
        SearchHistoryHelper.saveWord(media.getMediaName());

        MediaDetailActivity.startWithSearch(fragment.context, media.getType(), media.getpMid(),
                "from_search",
                v.getId(), fragment.keyword);

    }

}
