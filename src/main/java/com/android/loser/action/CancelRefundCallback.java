/*
 * Handles the reply to OrderPresenter.cancelApplyRefund. Success rewrites the message and passes
 * the result, order ID and listener to handleActionResult, which toasts and notifies; failure only
 * calls removeOverlays and showRequestError.
 */
package com.android.loser.action;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class CancelRefundCallback implements ResultCallback {
    final OrderPresenter presenter;
    final String orderId;
    final OrderActionListener2 callback;

    CancelRefundCallback(OrderPresenter presenter, String orderId, OrderActionListener2 callback) {
        this.presenter = presenter;
        this.orderId = orderId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(RequestResult result) {
        presenter.activity.removeOverlays(presenter.layout);

        // Overwritten before handleActionResult so its toast shows this text instead of whatever
        // the server sent.
        result.setMessage("取消申请退款成功");
        presenter.handleActionResult(result, orderId, callback);
    }

    @Override
    public void onFailure(RequestResult result) {
        presenter.activity.removeOverlays(presenter.layout);

        presenter.activity.showRequestError(result);
    }
}
