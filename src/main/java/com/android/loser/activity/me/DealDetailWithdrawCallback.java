/*
 * Shows a withdrawal deal detail. The response JSON is parsed into WithdrawDetailBean and passed
 * straight to detailView.showWithdrawDetail. Failure removes the overlays and shows the network or
 * server error view on rootLayout.
 */
package com.android.loser.activity.me;

import com.alibaba.fastjson.JSON;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.me.WithdrawDetailBean;
import com.android.loser.callback.ResultCallback;

class DealDetailWithdrawCallback implements ResultCallback {
    final DealDetailActivity activity;

    DealDetailWithdrawCallback(DealDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        WithdrawDetailBean bean = JSON.parseObject(result.getJson(), WithdrawDetailBean.class);
        activity.detailView.showWithdrawDetail(bean);
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showNetOrServerError(activity.rootLayout);
    }
}
