package com.android.loser.activity;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;

/**
 * Answer of OneActivity's combined request (banner, groups, today's media, columns); a failure
 * shows the error view.
 */
class CombinationCallback implements ResultCallback {

    final OneActivity activity;

    CombinationCallback(OneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.refreshLayout.refreshComplete();
        activity.handleCombinationResult(result);
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.refreshLayout.refreshComplete();
        activity.showLoadError(result);
    }
}
