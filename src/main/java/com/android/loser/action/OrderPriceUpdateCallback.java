/*
 * Handles the price-update response and carries the order id and requested price from updatePrice.
 * Success clears the overlay, and only when a listener exists does it show a success toast and
 * report the requested price. Failure clears the overlay and shows the request error.
 */
package com.android.loser.action;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class OrderPriceUpdateCallback implements ResultCallback {

    final OrderActionHelper owner;
    final OrderActionListener callback;
    final String orderId;
    final long price;

    OrderPriceUpdateCallback(OrderActionHelper owner, OrderActionListener callback, String orderId, long price) {
        this.owner = owner;
        this.callback = callback;
        this.orderId = orderId;
        this.price = price;
    }

    @Override
    public void onSuccess(RequestResult rs) {
        owner.activity.removeOverlays(owner.layout);
        // The response body is not read on success; the price reported is the one that was sent.
        if (callback != null) {
            owner.activity.showToast("修改成功");
            callback.onPriceUpdated(orderId, price);
        }
    }

    @Override
    public void onFailure(RequestResult rs) {
        owner.activity.removeOverlays(owner.layout);
        owner.activity.showRequestError(rs);
    }

}
