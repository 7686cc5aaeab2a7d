/*
 * Handles the reply to submitting an order from ConfirmOrderActivity. On success it parses an
 * OrderListBean; when that bean holds order info, it opens OrderDetailActivity for the order id,
 * posts a SubmitOrderSuccessEvent on the default EventBus and finishes the confirm screen. On
 * failure it shows the request error. Loading overlays are removed first either way.
 */
package com.android.loser.activity.media;

import com.alibaba.fastjson.JSON;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.OrderInfoBean;
import com.android.loser.domain.media.OrderListBean;
import com.android.loser.event.SubmitOrderSuccessEvent;

import org.greenrobot.eventbus.EventBus;

class ConfirmOrderCallback implements ResultCallback {
    final ConfirmOrderActivity activity;

    ConfirmOrderCallback(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        OrderListBean list = JSON.parseObject
                (result.getJson(), OrderListBean.class);
        // If the bean or its order info is null, the confirm screen stays open and no message is
        // shown.
        if (list != null) {
            OrderInfoBean info = list.getOrderInfo();
            if (info != null) {
                OrderDetailActivity.start(activity.context,
                        info.getOrderId());
                EventBus.getDefault().post(new SubmitOrderSuccessEvent());
                activity.finish();
            }
        }
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showRequestError(result);
    }
}
