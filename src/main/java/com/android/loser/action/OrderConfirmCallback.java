/*
 * Handles the confirm-order response. Both outcomes first remove the overlay that confirmOrder
 * showed. Success then goes through handleResult to the listener, with the order id captured here.
 * Failure only shows the request error and never reaches the listener.
 */
package com.android.loser.action;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class OrderConfirmCallback implements ResultCallback {

    final OrderActionHelper owner;
    final String orderId;
    final OrderActionListener callback;

    OrderConfirmCallback(OrderActionHelper owner, String orderId, OrderActionListener callback) {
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
