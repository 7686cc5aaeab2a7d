/*
 * Ends a bound-media load on the list screen. In both cases the overlay is removed and the
 * pull-to-refresh frame is told the refresh is complete. The result is then handed to the
 * activity's loaded or failed handling.
 */
package com.android.loser.activity.me;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;

class MyBindMediasRequestCallback implements ResultCallback {

    final MyBindMediasActivity activity;

    MyBindMediasRequestCallback(MyBindMediasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.ptrFrame.refreshComplete();

        activity.onProductsLoaded(result);
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.ptrFrame.refreshComplete();

        activity.onLoadFailed();
    }
}
