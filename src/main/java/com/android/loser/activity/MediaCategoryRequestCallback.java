/*
 * Delivers a category request outcome back to MediaCategoryActivity, tagged with the platType it
 * was made for.
 */
package com.android.loser.activity;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class MediaCategoryRequestCallback implements ResultCallback {
    final MediaCategoryActivity activity;
    final int platType;

    MediaCategoryRequestCallback(MediaCategoryActivity activity, int platType) {
        this.activity = activity;
        // platType is fixed at construction. A reply is therefore parsed for the type it was
        // requested with, even if the activity's own platType has changed since.
        this.platType = platType;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);

        activity.parseResult(result, platType);
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);

        activity.showNetOrServerError(activity.rootLayout);
    }
}
