/*
 * Handles the reply to OrderPresenter.payOrder. Success swaps in a fixed message and goes through
 * handleActionResult with the order ID and listener captured here; failure shows the request
 * error. Both paths call removeOverlays first.
 */
package com.android.loser.action;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class PayOrderCallback implements ResultCallback {
    final OrderPresenter presenter;
    final String orderId;
    final OrderActionListener2 callback;

    PayOrderCallback(OrderPresenter presenter, String orderId, OrderActionListener2 callback) {
        this.presenter = presenter;
        this.orderId = orderId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(RequestResult result) {
        presenter.activity.removeOverlays(presenter.layout);

        // handleActionResult toasts this text.
        result.setMessage("支付订单成功");
        presenter.handleActionResult(result, orderId, callback);
    }

    @Override
    public void onFailure(RequestResult result) {
        presenter.activity.removeOverlays(presenter.layout);

        presenter.activity.showRequestError(result);
    }
}
