/*
 * Handles the agree-refund response like the other order callbacks. The overlay is removed on both
 * outcomes. Success goes through handleResult with the captured order id. Failure shows the
 * request error without notifying the listener.
 */
package com.android.loser.action;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class OrderRefundCallback implements ResultCallback {

    final OrderActionHelper owner;
    final String orderId;
    final OrderActionListener callback;

    OrderRefundCallback(OrderActionHelper owner, String orderId, OrderActionListener callback) {
        this.owner = owner;
        this.orderId = orderId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(RequestResult rs) {
        owner.activity.removeOverlays(owner.layout);
        owner.handleResult(rs, orderId, callback);
    }

    @Override
    public void onFailure(RequestResult rs) {
        owner.activity.removeOverlays(owner.layout);
        owner.activity.showRequestError(rs);
    }

}
