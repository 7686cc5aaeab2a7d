/*
 * Receives the created recharge order, stores its orderInfo and rechargeOrderId on
 * ChooseRechargePayTypeActivity as payInfo and tradeNo, and then starts the payment SDK chosen by
 * payType. Failure shows the server message as a toast.
 */
package com.android.loser.activity.me;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class RechargeOrderCallback implements ResultCallback {
    final ChooseRechargePayTypeActivity activity;
    final int payType;

    RechargeOrderCallback(ChooseRechargePayTypeActivity activity, int payType) {
        this.activity = activity;
        this.payType = payType;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        JSONObject jo = JSON.parseObject(result.getJson());
        // Both fields are stored before any SDK call, so the pay method can read them.
        activity.payInfo = jo.getString("orderInfo");
        activity.tradeNo = jo.getString("rechargeOrderId");
        // payType 1 starts Alipay, 2 starts WeChat and 3 starts UnionPay. Any other value stores
        // the order and starts nothing.
        if (payType == 1) {
            activity.payWithAlipaySdk();
        } else if (payType == 2) {
            activity.payWithWechatSdk();
        } else if (payType == 3) {
            activity.payWithUnionSdk();
        }
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showToast(result.getMessage());
    }
}
