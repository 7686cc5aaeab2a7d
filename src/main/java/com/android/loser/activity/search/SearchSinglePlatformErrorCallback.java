/*
 * Ends a single-platform request by removing the loading overlay and toasting the server's
 * message. Success and failure are handled the same way, so that message is the only feedback the
 * user sees.
 */
package com.android.loser.activity.search;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class SearchSinglePlatformErrorCallback implements ResultCallback {

    final SearchSinglePlatformMediaActivity activity;

    SearchSinglePlatformErrorCallback(SearchSinglePlatformMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult mRequestResult) {
        activity.removeOverlays(activity.rootLayout);
        activity.showToast(mRequestResult.getMessage());
    }

    @Override
    public void onFailure(RequestResult mRequestResult) {
        activity.removeOverlays(activity.rootLayout);
        activity.showToast(mRequestResult.getMessage());
    }

}
