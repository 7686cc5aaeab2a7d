/*
 * Handles the category request for the choose-category page. Both outcomes first remove the
 * overlays on the root layout. Success then passes the result to handleCombinationResult, and
 * failure shows the network-or-server error.
 */
package com.android.loser.activity.recom;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class BuyMediaCategoryCallback implements ResultCallback {
    final BuyMediaChooseCategoryActivity activity;
    BuyMediaCategoryCallback(BuyMediaChooseCategoryActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.handleCombinationResult(result);
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showNetOrServerError(activity.rootLayout);
    }
}
