package com.android.loser.activity.me;

import com.android.loser.action.PayActionListener;
import com.android.loser.event.PaySuccessEvent;

import org.greenrobot.eventbus.EventBus;

class PayDetailSuccessListener implements PayActionListener {

    final PayDetailActivity activity;

    PayDetailSuccessListener(PayDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onAction(String s, String s2, String s3) {
        // 发布支付成功的事件
        EventBus.getDefault().c(new PaySuccessEvent());
        activity.finish();
    }
}
