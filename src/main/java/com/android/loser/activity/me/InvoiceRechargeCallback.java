/*
 * Handles a page of the recharge invoice list. Success passes the whole result to
 * handleListResult.
 */
package com.android.loser.activity.me;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class InvoiceRechargeCallback implements ResultCallback {
    final ChooseRechargeInvoiceActivity activity;

    InvoiceRechargeCallback(ChooseRechargeInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.handleListResult(result);
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        // Failure shows no error and calls onLoadFinished after removing the overlays.
        activity.onLoadFinished();
    }
}
