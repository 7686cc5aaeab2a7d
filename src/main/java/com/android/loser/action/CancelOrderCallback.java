/*
 * Handles the reply to OrderPresenter.cancelOrder, carrying the order ID and listener given to
 * that call so handleActionResult can report them back. Both paths call removeOverlays first;
 * failure then shows the request error.
 */
package com.android.loser.action;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class CancelOrderCallback implements ResultCallback {

    final OrderPresenter presenter;
    final String orderId;
    final OrderActionListener2 callback;

    CancelOrderCallback(OrderPresenter presenter, String orderId, OrderActionListener2 callback) {
        this.presenter = presenter;
        this.orderId = orderId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(RequestResult result) {
        presenter.activity.removeOverlays(presenter.layout);

        // This fixed text, not the server's, is what handleActionResult toasts.
        result.setMessage("取消订单成功");
        presenter.handleActionResult(result, orderId, callback);
    }

    @Override
    public void onFailure(RequestResult result) {
        presenter.activity.removeOverlays(presenter.layout);

        presenter.activity.showRequestError(result);
    }
}
