package com.android.loser.activity.media;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;

/**
 * Answer of adding the media with its tags: added, or a refusal that the screen reads (code 1140,
 * already in the library, closes it as well).
 */
class AddMediaCallback implements ResultCallback {

    final AddMediaInfoActivity activity;

    AddMediaCallback(AddMediaInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.notifyAddSuccess();
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        AddMediaInfoActivity.handleAddResponse(activity, result);
    }
}
