/*
 * Handles sending a password reset code. Success clears the phone error, sets countdown to 60,
 * starts handler message 1 after 1000 ms and focuses the code field.
 */
package com.android.loser.activity.me;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class ForgetPwdSendCodeCallback implements ResultCallback {
    final ForgetPwdActivity activity;

    ForgetPwdSendCodeCallback(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showPhoneError(false, "");
        activity.counting = true;
        activity.countdown = 60;
        activity.handler.sendEmptyMessageDelayed(1, 1000);
        activity.codeEdit.requestFocus();
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        // Failure shows the server message as the phone error, which a later success clears
        // through showPhoneError(false, "").
        activity.showPhoneError(true, result.getMessage());
    }
}
