package com.android.loser.activity.media;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

/**
 * On success it goes straight on to collectMedia. On failure the activity's handleResult deals with
 * the result. Overlays are cleared in both cases.
 */
class MediaDetailRequestCallback implements ResultCallback {
    final MediaDetailActivity activity;

    MediaDetailRequestCallback(MediaDetailActivity mediaDetailActivity) {
        this.activity = mediaDetailActivity;
    }

    @Override // com.android.loser.callback.ResultCallback
    public void onSuccess(RequestResult requestResult) {
        this.activity.removeOverlays(this.activity.rootLayout);
        this.activity.collectMedia();
    }

    @Override // com.android.loser.callback.ResultCallback
    public void onFailure(RequestResult requestResult) {
        this.activity.removeOverlays(this.activity.rootLayout);
        this.activity.handleResult(requestResult);
    }
}
