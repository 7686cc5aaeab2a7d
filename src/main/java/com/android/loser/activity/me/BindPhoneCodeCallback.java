/*
 * Reacts to the reply for a phone-binding verification code by writing the owning activity's
 * fields and views directly. Both outcomes first remove the loading overlay.
 */
package com.android.loser.activity.me;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;

class BindPhoneCodeCallback implements ResultCallback {

    final BindPhonePwdActivity activity;

    BindPhoneCodeCallback(BindPhonePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult requestResult) {
        activity.removeOverlays(activity.rootLayout);
        activity.showPhoneError(false, "");
        // Starts a 60-tick countdown. The flag and counter are set before message 1 is queued with
        // a one-second delay, so the first tick already sees them. Focus then moves to the code
        // field.
        activity.counting = true;
        activity.countdown = 60;
        activity.handler.sendEmptyMessageDelayed(1, 1000);
        activity.codeEdit.requestFocus();
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showPhoneError(true, result.getMessage());
    }
}
