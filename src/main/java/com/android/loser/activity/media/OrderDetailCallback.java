/*
 * Handles the order detail reply. Both outcomes first end the pull-to-refresh and clear overlays.
 * Success also clears the error view, parses an OrderListBean into orderDetail and binds it;
 * failure shows the error view.
 */
package com.android.loser.activity.media;

import com.alibaba.fastjson.JSON;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.OrderListBean;
import com.android.loser.callback.ResultCallback;

class OrderDetailCallback implements ResultCallback {
    final OrderDetailActivity activity;

    OrderDetailCallback(OrderDetailActivity orderDetailActivity) {
        this.activity = orderDetailActivity;
    }

    @Override // com.android.loser.callback.ResultCallback
    public void onSuccess(RequestResult requestResult) {
        // Stopped first, so the refresh indicator ends even if parsing later fails.
        this.activity.refreshLayout.refreshComplete();
        this.activity.removeOverlays(this.activity.rootLayout);
        this.activity.removeErrorView(this.activity.rootLayout);
        // Exceptions are only logged and no error view is shown; if parsing throws, orderDetail
        // keeps its previous value.
        try {
            this.activity.orderDetail = JSON.parseObject(requestResult.getJson(), OrderListBean.class);
            this.activity.bindOrderDetail();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.android.loser.callback.ResultCallback
    public void onFailure(RequestResult requestResult) {
        this.activity.refreshLayout.refreshComplete();
        this.activity.removeOverlays(this.activity.rootLayout);
        this.activity.showNetOrServerError(this.activity.rootLayout);
    }
}
