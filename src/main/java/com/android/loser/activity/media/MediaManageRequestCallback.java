/*
 * Handles the media list reply on the manage screen. Success goes to onMediaListResult. On
 * failure, an empty list shows the full error view; a list that already has items keeps them and
 * ends load-more with loadMoreFinish(false, true).
 */
package com.android.loser.activity.media;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class MediaManageRequestCallback implements ResultCallback {
    final MediaLibraryManageActivity activity;

    MediaManageRequestCallback(MediaLibraryManageActivity mediaLibraryManageActivity) {
        this.activity = mediaLibraryManageActivity;
    }

    @Override // com.android.loser.callback.ResultCallback
    public void onSuccess(RequestResult requestResult) {
        this.activity.removeOverlays(this.activity.rootLayout);
        this.activity.onMediaListResult(requestResult);
    }

    @Override // com.android.loser.callback.ResultCallback
    public void onFailure(RequestResult requestResult) {
        this.activity.removeOverlays(this.activity.rootLayout);
        // Size 0 means nothing has loaded yet, so there is no list to fall back on.
        if (this.activity.mediaList.size() == 0) {
            this.activity.showNetOrServerError(this.activity.rootLayout);
        } else {
            this.activity.moreListLayout.loadMoreFinish(false, true);
        }
    }
}
