/*
 * Completes a group-list refresh on the collection screen. In both cases the overlay is cleared
 * and the pull-to-refresh layout's refresh is ended. A success then goes to handleGroupsResult and
 * a failure to checkEmpty with the same result.
 */
package com.android.loser.activity.me;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;

class MyCollectionRefreshCallback implements ResultCallback {

    final MyCollectionActivity activity;

    MyCollectionRefreshCallback(MyCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.ptrLayout.refreshComplete();
        activity.handleGroupsResult(result);
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.ptrLayout.refreshComplete();
        activity.checkEmpty(result);
    }
}
