/*
 * Handles the submission of a new bound media item. The response JSON is parsed into a
 * ProductInfoBean and posted on EventBus, and the success screen is launched before the activity
 * finishes. Failure shows the request error and keeps the activity open.
 */
package com.android.loser.activity.me;

import com.alibaba.fastjson.JSON;
import com.android.loser.activity.media.BindMediaSuccessActivity;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.ProductInfoBean;
import com.android.loser.callback.ResultCallback;

import org.greenrobot.eventbus.EventBus;

class BindMediaSubmitCallback implements ResultCallback {
    final EditMyBindMediaActivity activity;

    BindMediaSubmitCallback(EditMyBindMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        // If parsing or any later step throws, the stack trace is printed and the remaining steps
        // are skipped, so the activity stays open with its overlays already removed.
        try {
            ProductInfoBean bean = JSON.parseObject(result.getJson(), ProductInfoBean.class);
            EventBus.getDefault().post(bean);
            BindMediaSuccessActivity.launch(activity.context);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showRequestError(result);
    }
}
