/*
 * Handles the reply to OrderPresenter.confirmOrder. It holds no order ID of its own; it reads the
 * ID from presenter.orderBean, which checkPayPassword set, so that bean must still be present when
 * the reply arrives.
 */
package com.android.loser.action;

import com.android.loser.activity.media.OrderDealSuccessActivity;
import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class ConfirmOrderCallback implements ResultCallback {
    final OrderPresenter presenter;
    final OrderActionListener2 callback;

    ConfirmOrderCallback(OrderPresenter presenter, OrderActionListener2 callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onSuccess(RequestResult result) {
        presenter.activity.removeOverlays(presenter.layout);

        // The success screen gets the same bean; the server's message is kept, so that is what
        // handleActionResult toasts.
        OrderDealSuccessActivity.start(presenter.activity, presenter.orderBean);
        presenter.handleActionResult(result, presenter.orderBean.getOrderInfo().getOrderId(), callback);
    }

    @Override
    public void onFailure(RequestResult result) {
        presenter.activity.removeOverlays(presenter.layout);
        presenter.activity.showRequestError(result);
    }
}
