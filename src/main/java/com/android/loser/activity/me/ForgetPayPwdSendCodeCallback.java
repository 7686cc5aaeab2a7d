/*
 * Starts the resend countdown after a verification code is sent for pay password recovery, and
 * moves focus to the code field. Failure shows the request error.
 */
package com.android.loser.activity.me;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class ForgetPayPwdSendCodeCallback implements ResultCallback {
    final ForgetPayPwdStep1Activity activity;

    ForgetPayPwdSendCodeCallback(ForgetPayPwdStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        // counting and countdown are set before the delayed message is posted, so message 1 sees
        // the value 60 when it first arrives after 1000 ms.
        activity.counting = true;
        activity.countdown = 60;
        activity.handler.sendEmptyMessageDelayed(1, 1000);
        activity.codeEt.requestFocus();
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showRequestError(result);
    }
}
