package com.android.loser.activity.me;

import com.android.loser.pay.alipay.PayCallback;

/**
 * Receives the payment SDK result for a recharge.
 */
class RechargePayCallback implements PayCallback {
    final ChooseRechargePayTypeActivity activity;

    RechargePayCallback(ChooseRechargePayTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String tradeNo) {
        // Success sends the Alipay result to checkPayResult with the fixed type 1.
        activity.checkPayResult(tradeNo, 1);
    }

    @Override
    public void onFailure(String resultStatus, String tradeNo) {
        // Only tradeNo reaches showPayMessage. resultStatus is ignored.
        activity.showPayMessage(tradeNo);
    }
}
