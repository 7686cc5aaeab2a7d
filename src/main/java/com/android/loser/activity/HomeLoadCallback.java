/*
 * Handles the combined home load. Both outcomes remove overlays on rootLayout and call
 * refreshComplete on refreshLayout, then pass the result to onCombinationSuccess or
 * onCombinationError.
 */
package com.android.loser.activity;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class HomeLoadCallback implements ResultCallback {
    final HomeActivity activity;

    HomeLoadCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.refreshLayout.refreshComplete();

        activity.onCombinationSuccess(result);
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.refreshLayout.refreshComplete();

        activity.onCombinationError(result);
    }
}
