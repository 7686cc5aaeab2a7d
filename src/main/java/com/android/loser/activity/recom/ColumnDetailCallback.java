/*
 * Routes the result of a column detail request back to a BaseColumnDetailActivity. On either
 * outcome it first clears the overlays on the activity's rootLayout, then passes the result to
 * onLoadSuccess or onLoadFailure.
 */
package com.android.loser.activity.recom;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class ColumnDetailCallback implements ResultCallback {

    final BaseColumnDetailActivity activity;

    ColumnDetailCallback(BaseColumnDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(RequestResult result) {

        activity.removeOverlays(activity.rootLayout);
        activity.onLoadFailure(result);
    }

    @Override
    public void onSuccess(RequestResult result) {

        activity.removeOverlays(activity.rootLayout);
        activity.onLoadSuccess(result);
    }
}
