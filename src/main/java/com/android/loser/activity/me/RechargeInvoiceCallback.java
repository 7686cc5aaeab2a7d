/*
 * Completes an invoice request. After the overlay is cleared, it posts
 * NewRechargeInvoiceSuccessEvent for any subscribers, opens the success screen and closes the
 * form. A failure shows the request error and keeps the form open.
 */
package com.android.loser.activity.me;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.event.NewRechargeInvoiceSuccessEvent;

import org.greenrobot.eventbus.EventBus;

class RechargeInvoiceCallback implements ResultCallback {

    final NewRechargeInvoiceActivity activity;


    RechargeInvoiceCallback(NewRechargeInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);

        EventBus.getDefault().post(new NewRechargeInvoiceSuccessEvent());
        NewRechargeInvoiceSuccessActivity.start(activity);
        activity.finish();
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showRequestError(result);
    }
}
