/*
 * Handles the reply to an offline recharge. The response becomes an OfflineRechargeResultBean for
 * the success screen, and a RechargeSuccessEvent is posted. The input screen then closes; a
 * failure only toasts the message.
 */
package com.android.loser.activity.me;

import com.alibaba.fastjson.JSON;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.me.OfflineRechargeResultBean;
import com.android.loser.event.RechargeSuccessEvent;

import org.greenrobot.eventbus.EventBus;

class RechargeMoneyCallback implements ResultCallback {

    final InputRechargeMoneyActivity activity;
    /**
     * The amount the recharge request was made for, passed on unchanged in the success event.
     */
    final long amount;

    RechargeMoneyCallback(InputRechargeMoneyActivity activity, long amount) {
        this.activity = activity;
        this.amount = amount;
    }


    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);

        OfflineRechargeResultBean bean = JSON.parseObject(result.getJson(),
                OfflineRechargeResultBean.class);
        // activity.orderNo is read when the reply arrives, so it must still hold this request's
        // order number at that point.
        OfflineRechargeSuccessActivity.start(activity.context, bean, activity.orderNo);
        // 发布充值成功的事件
        EventBus.getDefault().post(new RechargeSuccessEvent(amount, activity.orderNo));
        activity.finish();
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showToast(result.getMessage());
    }
}
