/*
 * Callback for EditMediaTagActivity's tag load; success passes the whole result to loadAllTags and
 * clears no overlays here, while failure clears the overlays on rootLayout and shows the network
 * or server error view on it.
 */
package com.android.loser.activity.media;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;

/**
 * Answer of all the user's tags for EditMediaTagActivity.
 */
class LoadTagsCallback implements ResultCallback {

    final EditMediaTagActivity activity;

    LoadTagsCallback(EditMediaTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.loadAllTags(result);
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showNetOrServerError(activity.rootLayout);
    }
}
