/*
 * Handles the popular-media reply for BeWellReceivedMediaTopFragment. Success and failure both
 * hide the loading layout and close the refresh header. On success the body is parsed as a JSON
 * array of PtbMedia and passed to the fragment.
 */
package com.android.loser.fragment.recom;

import com.alibaba.fastjson.JSON;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.PtbMedia;
import com.android.loser.callback.ResultCallback;

import java.util.List;

/**
 * 获取热门媒体榜单数据
 *
 */
class MediaTopRequestCallback implements ResultCallback {

    private final BeWellReceivedMediaTopFragment fragment;

    MediaTopRequestCallback(BeWellReceivedMediaTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(RequestResult result) {
        fragment.hideLayout(fragment.rootLayout);
        fragment.pullLayout.refreshComplete();
        List<PtbMedia> mediaList = JSON.parseArray(result.getJson(), PtbMedia.class);
        // A null parse result goes to showEmptyView, which shows the network-error layout only if
        // no rows are listed yet. An empty array goes to appendMedia instead, which shows the
        // empty-list layout.
        if (mediaList == null) {
            fragment.showEmptyView();
        } else {
            fragment.appendMedia(mediaList);
        }
    }

    @Override
    public void onFailure(RequestResult result) {
        fragment.hideLayout(fragment.rootLayout);
        fragment.pullLayout.refreshComplete();
        // Failure leaves pageOffset and the existing rows as they are, so data already on screen
        // stays visible.
        fragment.showEmptyView();
    }
}
