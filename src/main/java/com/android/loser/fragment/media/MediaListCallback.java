package com.android.loser.fragment.media;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;

/**
 * One page of the Weixin share list ("u/medialist?"): a page goes into the list; a failure shows
 * the error view when nothing is listed. Either way the loading view closes and the selection
 * count follows.
 */
class MediaListCallback implements ResultCallback {

    private final WeixinMediaShareFragment fragment;

    MediaListCallback(WeixinMediaShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(RequestResult result) {
        fragment.onLoadResult(result);
        fragment.onRequestDone(result);
    }

    @Override
    public void onFailure(RequestResult result) {
        fragment.onRequestResult(result);
        fragment.onRequestDone(result);
    }
}
