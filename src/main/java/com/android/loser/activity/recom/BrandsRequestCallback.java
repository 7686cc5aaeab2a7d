/*
 * Handles the brands request for BrandsActivity. Both outcomes first remove the overlays on the
 * root layout. Success then passes the result to loadBrands, and failure shows the
 * network-or-server error.
 */
package com.android.loser.activity.recom;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class BrandsRequestCallback implements ResultCallback {
    final BrandsActivity activity;

    BrandsRequestCallback(BrandsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.loadBrands(result);
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showNetOrServerError(activity.rootLayout);
    }
}
