/*
 * Routes the user-list reply back to BaseUserListActivity, clearing the loading and prompt
 * overlays on either outcome. Success goes to onListLoaded, while failure also ends the refresh
 * layout's refreshing state and passes the error to showEmptyIfNeeded.
 */
package com.android.loser.activity.base;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class UserListRequestCallback implements ResultCallback {

    final BaseUserListActivity activity;
    UserListRequestCallback(BaseUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.onListLoaded(result);
    }

    @Override
    public void onFailure(RequestResult error) {
        activity.removeOverlays(activity.rootLayout);
        activity.refreshLayout.refreshComplete();
        activity.showEmptyIfNeeded(error);
    }

}
