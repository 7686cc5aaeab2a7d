/*
 * Relays the result of the user's tag list request to AddTagActivity. Both outcomes first remove
 * the overlays on rootLayout; success then hands the raw result to onTagListLoaded and failure
 * hands it to onLoadFailed.
 */
package com.android.loser.activity.media;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;

/**
 * Answer of the user's tag list for AddTagActivity.
 */
class TagListCallback implements ResultCallback {

    final AddTagActivity activity;

    TagListCallback(AddTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.onTagListLoaded(result);
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.onLoadFailed(result);
    }
}
