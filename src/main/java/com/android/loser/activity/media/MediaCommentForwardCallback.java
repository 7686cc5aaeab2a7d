package com.android.loser.activity.media;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

/**
 * Forwards comment-list results straight to the activity's handlers, with no overlay
 * removal or parsing of its own.
 */
class MediaCommentForwardCallback implements ResultCallback {
    final MediaCommentListActivity activity;

    MediaCommentForwardCallback(MediaCommentListActivity mediaCommentListActivity) {
        this.activity = mediaCommentListActivity;
    }

    @Override // com.android.loser.callback.ResultCallback
    public void onSuccess(RequestResult requestResult) {
        this.activity.onCommentListResult(requestResult);
    }

    @Override // com.android.loser.callback.ResultCallback
    public void onFailure(RequestResult requestResult) {
        this.activity.onCommentListFailed(requestResult);
    }
}
