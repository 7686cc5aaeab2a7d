/*
 * Handles the add-article response. On success it clears the overlay and lets
 * OrderActionHelper.handleResult toast and notify the listener. On failure it clears the overlay
 * and shows the activity's request error, without calling the listener.
 */
package com.android.loser.action;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class OrderArticleCallback implements ResultCallback {

    final OrderActionHelper owner;
    final String orderId;
    final OrderActionListener callback;

    OrderArticleCallback(OrderActionHelper owner, String orderId, OrderActionListener callback) {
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
