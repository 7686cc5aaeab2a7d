/*
 * Applies an edit to a bound media product once the server accepts it. The price, description and
 * state are captured when the request is built and are copied into activity.productInfo only on
 * success. A failed edit therefore leaves productInfo unchanged and the screen open.
 */
package com.android.loser.activity.me;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

import org.greenrobot.eventbus.EventBus;

class BindMediaEditCallback implements ResultCallback {
    final EditMyBindMediaActivity activity;
    final long price;
    final String productDesc;
    final int state;

    BindMediaEditCallback(EditMyBindMediaActivity activity, long price, String productDesc, int state) {
        this.activity = activity;
        this.price = price;
        this.productDesc = productDesc;
        this.state = state;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showToast("修改成功");
        activity.productInfo.setPrice(price);
        activity.productInfo.setProductDesc(productDesc);
        activity.productInfo.setState(state);
        // The updated productInfo object itself is posted, and only then does finish close the
        // screen.
        EventBus.getDefault().post(activity.productInfo);
        activity.finish();
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showRequestError(result);
    }
}
