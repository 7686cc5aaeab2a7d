/*
 * Loads the selectable invoice content for the invoice form. A successful reply is handed to
 * loadContentList. A failure replaces the form with the network or server error view.
 */
package com.android.loser.activity.me;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;

class RechargeInvoiceSubmitCallback implements ResultCallback {

    final NewRechargeInvoiceActivity activity;

    RechargeInvoiceSubmitCallback(NewRechargeInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.loadContentList(result);
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showNetOrServerError(activity.rootLayout);
    }
}
