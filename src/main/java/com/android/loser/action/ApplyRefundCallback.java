/*
 * Handles the reply to the refund request sent by OrderPresenter.refundOrder. Either way it first
 * calls removeOverlays on the presenter's layout, pairing with the showEmptyView call made before
 * sending; failure then goes to showRequestError.
 */
package com.android.loser.action;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class ApplyRefundCallback implements ResultCallback {
    final OrderPresenter presenter;
    final String orderId;
    final OrderActionListener2 callback;

    ApplyRefundCallback(OrderPresenter presenter, String orderId, OrderActionListener2 callback) {
        this.presenter = presenter;
        this.orderId = orderId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(RequestResult result) {
        presenter.activity.removeOverlays(presenter.layout);

        // Replaces the server text, since handleActionResult toasts result.getMessage().
        result.setMessage("申请成功，等待卖家同意");
        presenter.handleActionResult(result, orderId, callback);
    }

    @Override
    public void onFailure(RequestResult result) {
        presenter.activity.removeOverlays(presenter.layout);

        presenter.activity.showRequestError(result);
    }
}
