/*
 * Handles the recharge submit response for ChooseRechargePayTypeActivity, removing overlays on
 * rootLayout in both outcomes.
 */
package com.android.loser.activity.me;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class RechargeSubmitCallback implements ResultCallback {
    final ChooseRechargePayTypeActivity activity;

    RechargeSubmitCallback(ChooseRechargePayTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        // Success posts handler message 1 at once with no delay, leaving the next step to the
        // activity's handler.
        activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        // Failure passes the server message to showPayMessage.
        activity.showPayMessage(result.getMessage());
    }
}
