/*
 * Refreshes EditInfoActivity from a successful response by passing its JSON to parseAuthInfo and
 * then calling setupViews. Failure shows the network or server error view on rootLayout.
 */
package com.android.loser.activity.me;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class EditInfoSaveCallback implements ResultCallback {
    final EditInfoActivity activity;

    EditInfoSaveCallback(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        // parseAuthInfo runs before setupViews, so anything it stores is in place when the views
        // are set up.
        activity.parseAuthInfo(result.getJson());
        activity.setupViews();
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showNetOrServerError(activity.rootLayout);
    }
}
