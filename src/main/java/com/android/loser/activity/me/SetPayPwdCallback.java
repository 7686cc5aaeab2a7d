/*
 * Handles the reply to setting a pay password. Success shows a fixed confirmation toast, posts
 * SetPayPwdSuccessEvent on EventBus for other screens and finishes. Failure keeps the screen open
 * and shows the request error.
 */
package com.android.loser.activity.me;

import com.android.loser.domain.RequestResult;
import com.android.loser.event.SetPayPwdSuccessEvent;
import com.android.loser.callback.ResultCallback;

import org.greenrobot.eventbus.EventBus;

class SetPayPwdCallback implements ResultCallback {
        final SetPayPwdActivity activity;
        SetPayPwdCallback(SetPayPwdActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onSuccess(RequestResult result) {
            activity.removeOverlays(activity.root);
            activity.showToast("支付密码设置成功");
            EventBus.getDefault().post(new SetPayPwdSuccessEvent());
            activity.finish();
        }
        @Override
        public void onFailure(RequestResult result) {
            activity.removeOverlays(activity.root);
            activity.showRequestError(result);
        }
    }
