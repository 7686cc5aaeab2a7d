package com.android.loser.activity.media;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;

/**
 * Answer of the tag overwrite: success hands the selection back, failure shows the message.
 */
class EditTagCallback implements ResultCallback {
    final EditTagActivity activity;

    EditTagCallback(EditTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.notifyEditSuccess();
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.handleEditError(result);
    }
}
