/*
 * Handles the reply to OrderPresenter.refuseOrder. On success it closes the current activity, then
 * sets a fixed message and calls handleActionResult, which still toasts and notifies the listener.
 */
package com.android.loser.action;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class RefuseOrderCallback implements ResultCallback {
    final OrderPresenter presenter;
    final String orderId;
    final OrderActionListener2 callback;

    RefuseOrderCallback(OrderPresenter presenter, String orderId, OrderActionListener2 callback) {
        this.presenter = presenter;
        this.orderId = orderId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(RequestResult result) {
        presenter.activity.removeOverlays(presenter.layout);

        // The activity is finished before handleActionResult runs, so the listener is called with
        // the activity already finishing.
        presenter.activity.finish();
        result.setMessage("拒绝成功");
        presenter.handleActionResult(result, orderId, callback);
    }

    @Override
    public void onFailure(RequestResult result) {
        presenter.activity.removeOverlays(presenter.layout);

        presenter.activity.showRequestError(result);
    }
}
