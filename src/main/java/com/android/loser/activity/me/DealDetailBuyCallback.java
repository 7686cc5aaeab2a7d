/*
 * Loads a purchase deal detail into DealDetailActivity. The response JSON is parsed into
 * BuyDealDetailBean and, when it is not null, shown through detailView.showBuyDetail. Failure
 * shows the network or server error view on rootLayout rather than the server message.
 */
package com.android.loser.activity.me;

import com.alibaba.fastjson.JSON;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.me.BuyDealDetailBean;
import com.android.loser.callback.ResultCallback;

class DealDetailBuyCallback implements ResultCallback {
    final DealDetailActivity activity;

    DealDetailBuyCallback(DealDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        BuyDealDetailBean bean = JSON.parseObject(result.getJson(), BuyDealDetailBean.class);
        if (bean != null) {
            activity.detailView.showBuyDetail(bean);
        }
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showNetOrServerError(activity.rootLayout);
    }
}
