/*
 * Handles the result of a media-list request in the category detail activity. Both outcomes clear
 * overlays and end the pull-to-refresh animation before passing the result to the activity. Only
 * success also removes the error view, so a failure leaves any error view already shown in place.
 */
package com.android.loser.activity.media;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class MediaCategoryRefreshCallback implements ResultCallback {
    final MediaCategoryDetailActivity activity;

    MediaCategoryRefreshCallback(MediaCategoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.removeErrorView(activity.rootLayout);
        activity.ptrLayout.refreshComplete();
        activity.onMediaListResult(result);
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.ptrLayout.refreshComplete();
        activity.onMediaListFailed(result);
    }
}
