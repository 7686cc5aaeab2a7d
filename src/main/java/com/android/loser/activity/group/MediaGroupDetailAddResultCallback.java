/*
 * Handles a page of the group's media on the detail screen, removing overlays first. Success hands
 * the whole result to showMediaList, and failure shows the error view.
 */
package com.android.loser.activity.group;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class MediaGroupDetailAddResultCallback implements ResultCallback {

    final MediaGroupDetailActivity activity;

    MediaGroupDetailAddResultCallback(MediaGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showMediaList(result);
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showErrorView();
    }
}
