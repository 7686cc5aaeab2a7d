/*
 * Callback for TagManagerActivity's tag load: success hands the whole result to onTagsLoaded and
 * clears no overlays here, while failure clears the overlays on rootLayout and shows the error
 * view there.
 */
package com.android.loser.activity.me;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;

class TagsLoadCallback implements ResultCallback {

    final TagManagerActivity activity;

    TagsLoadCallback(TagManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.onTagsLoaded(result);
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showNetOrServerError(activity.rootLayout);
    }
}
