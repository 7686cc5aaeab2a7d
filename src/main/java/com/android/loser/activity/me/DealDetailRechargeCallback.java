/*
 * Parses a recharge deal detail, stamps it with the activity's detailId and picks the detail view
 * by payment method. Failure shows the network or server error view on rootLayout.
 */
package com.android.loser.activity.me;

import com.alibaba.fastjson.JSON;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.me.RechargeDealDetailBean;
import com.android.loser.callback.ResultCallback;

class DealDetailRechargeCallback implements ResultCallback {
    final DealDetailActivity activity;

    DealDetailRechargeCallback(DealDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        RechargeDealDetailBean bean = JSON.parseObject(result.getJson(), RechargeDealDetailBean.class);
        if (bean != null) {
            // detailId comes from the activity and not from the response, so the bean carries the
            // id that was requested.
            bean.setDetailId(activity.detailId);
            // payMethod 2 selects the offline view and payMethod 1 the online view. Any other
            // value, such as 0, shows neither view.
            if (bean.getPayMethod() == 2) {
                activity.detailView.showRechargeOfflineDetail(bean);
            } else if (bean.getPayMethod() == 1) {
                activity.detailView.showRechargeOnlineDetail(bean);
            }
        }
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showNetOrServerError(activity.rootLayout);
    }
}
