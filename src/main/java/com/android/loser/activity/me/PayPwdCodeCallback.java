/*
 * Handles the reply to a verification-code request on the pay-password screen. Failure shows the
 * request error.
 */
package com.android.loser.activity.me;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class PayPwdCodeCallback implements ResultCallback {
        final SetPayPwdActivity activity;
        PayPwdCodeCallback(SetPayPwdActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onSuccess(RequestResult result) {
            activity.removeOverlays(activity.root);
            // Success sets the countdown state to 60 and posts message 1 to the activity's handler
            // one second later, then moves focus to the code field.
            activity.isCounting = true;
            activity.countdown = 60;
            activity.handler.sendEmptyMessageDelayed(1, 1000);
            activity.codeEt.requestFocus();
        }
        @Override
        public void onFailure(RequestResult result) {
            activity.removeOverlays(activity.root);
            activity.showRequestError(result);
        }
    }
