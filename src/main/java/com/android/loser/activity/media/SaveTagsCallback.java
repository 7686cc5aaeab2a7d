package com.android.loser.activity.media;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;

/**
 * Answer of the media's new tags: the change is told and the screen closes, or the message shows.
 */
class SaveTagsCallback implements ResultCallback {

    final EditMediaTagActivity activity;

    SaveTagsCallback(EditMediaTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.finishWithResult();
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showError(result);
    }
}
