/*
 * Handles a comment submission. On success it opens the comment success screen with the same
 * order, posts a ClassTaggedEvent with the order id and the reply's button and desc values, and
 * finishes this screen. On failure it stays and shows the request error.
 */
package com.android.loser.activity.media;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.domain.RequestResult;
import com.android.loser.event.ClassTaggedEvent;
import com.android.loser.callback.ResultCallback;

import org.greenrobot.eventbus.EventBus;

class OrderCommentSubmitCallback implements ResultCallback {
    final AddMediaOrderCommentActivity activity;

    OrderCommentSubmitCallback(AddMediaOrderCommentActivity addMediaOrderCommentActivity) {
        this.activity = addMediaOrderCommentActivity;
    }

    @Override // com.android.loser.callback.ResultCallback
    public void onSuccess(RequestResult requestResult) {
        this.activity.removeOverlays(this.activity.rootLayout);
        JSONObject object = JSON.parseObject(requestResult.getJson());
        // A missing key gives null, which is passed into the event unchanged.
        String string = object.getString("button");
        String string2 = object.getString("desc");
        // The success screen starts before finish; orderBean must carry order info, because
        // getOrderInfo().getOrderId() is dereferenced next.
        AddMediaOrderCommentSuccessActivity.start(this.activity.context, this.activity.orderBean);
        EventBus.getDefault().post(new ClassTaggedEvent(AddMediaOrderCommentActivity.class, this.activity.orderBean.getOrderInfo().getOrderId(), string, string2));
        this.activity.finish();
    }

    @Override // com.android.loser.callback.ResultCallback
    public void onFailure(RequestResult requestResult) {
        this.activity.removeOverlays(this.activity.rootLayout);
        this.activity.showRequestError(requestResult);
    }
}
