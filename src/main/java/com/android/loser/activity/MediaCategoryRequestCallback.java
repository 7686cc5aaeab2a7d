package com.android.loser.activity;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class MediaCategoryRequestCallback implements ResultCallback {
    final MediaCategoryActivity activity;

    MediaCategoryRequestCallback(MediaCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);

        activity.parseResult(result);
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);

        activity.showNetOrServerError(activity.rootLayout);
    }
}
