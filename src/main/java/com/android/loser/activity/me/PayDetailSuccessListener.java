/*
 * When the order action reports that payment is done, a PaySuccessEvent is posted on the default
 * EventBus and the payment screen closes. The three string arguments are ignored.
 */
package com.android.loser.activity.me;

import com.android.loser.action.OrderActionListener2;
import com.android.loser.event.PaySuccessEvent;

import org.greenrobot.eventbus.EventBus;

class PayDetailSuccessListener implements OrderActionListener2 {

    final PayDetailActivity activity;

    PayDetailSuccessListener(PayDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onAction(String s, String s2, String s3) {
        // 发布支付成功的事件
        EventBus.getDefault().post(new PaySuccessEvent());
        activity.finish();
    }
}
