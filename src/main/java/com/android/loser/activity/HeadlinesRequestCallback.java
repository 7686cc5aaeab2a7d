/*
 * Relays the outcome of a headlines request back to HeadlinesActivity. Both outcomes first call
 * removeOverlays on its rootLayout. On success the result then goes to handleCategories; on
 * failure the activity shows the network-or-server error.
 */
package com.android.loser.activity;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class HeadlinesRequestCallback implements ResultCallback {
    final HeadlinesActivity activity;

    HeadlinesRequestCallback(HeadlinesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);

        activity.handleCategories(result);
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);

        activity.showNetOrServerError(activity.rootLayout);
    }
}
