/*
 * Receives the media-list request result for HomeActivity. Both outcomes remove overlays on
 * rootLayout first.
 */
package com.android.loser.activity;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class HomeRequestCallback implements ResultCallback {
    final HomeActivity activity;

    HomeRequestCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);

        activity.onMediaListLoaded(result);
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        // On failure no error view is shown here; the result goes to updateLoadMoreState, while
        // success goes to onMediaListLoaded.
        activity.updateLoadMoreState(result);
    }
}
