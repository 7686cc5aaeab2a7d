/*
 * Handles the reply that loads the add-to-list screen. A parsed MediaListAddHolder goes to
 * bindHolder. A reply that parses to null, and any failed request, both end in dismissLoading with
 * nothing bound. Overlays are removed first in every case.
 */
package com.android.loser.activity.media;

import com.alibaba.fastjson.JSON;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.MediaListAddHolder;
import com.android.loser.callback.ResultCallback;

class MediaListAddCallback implements ResultCallback {
    final MediaListAddActivity activity;

    MediaListAddCallback(MediaListAddActivity mediaListAddActivity) {
        this.activity = mediaListAddActivity;
    }

    @Override // com.android.loser.callback.ResultCallback
    public void onSuccess(RequestResult requestResult) {
        this.activity.removeOverlays(this.activity.rootLayout);
        MediaListAddHolder mediaListAddHolder = JSON.parseObject(requestResult.getJson(), MediaListAddHolder.class);
        // A reply that parses to null is handled the same way as a failure.
        if (mediaListAddHolder == null) {
            this.activity.dismissLoading();
        } else {
            this.activity.bindHolder(mediaListAddHolder);
        }
    }

    @Override // com.android.loser.callback.ResultCallback
    public void onFailure(RequestResult requestResult) {
        this.activity.removeOverlays(this.activity.rootLayout);
        this.activity.dismissLoading();
    }
}
