/*
 * Routes the answer for one page of groups back to GroupListActivity. Success passes the whole
 * result to onDataLoaded. Failure ends the pull-to-refresh state and leaves it to
 * showEmptyIfNeeded what to show.
 */
package com.android.loser.activity.group;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;

/**
 * Answer to a group list page (u/mediamix/mixall or articlegroup/mixall) for GroupListActivity.
 */
class GroupLoadCallback implements ResultCallback {
    final GroupListActivity owner;

    GroupLoadCallback(GroupListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(RequestResult result) {
        owner.removeOverlays(owner.rootLayout);
        owner.onDataLoaded(result);
    }

    @Override
    public void onFailure(RequestResult result) {
        owner.removeOverlays(owner.rootLayout);
        // Ends the refresh state here, because a failed request never reaches onDataLoaded.
        owner.ptrLayout.refreshComplete();
        owner.showEmptyIfNeeded(result);
    }
}
