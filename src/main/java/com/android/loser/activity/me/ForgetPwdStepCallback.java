/*
 * Advances the password-reset flow. Once the reset request succeeds, the overlay is cleared and
 * the activity's login request is started. A failure goes to the activity's own handleResult
 * rather than the shared error display.
 */
package com.android.loser.activity.me;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;

class ForgetPwdStepCallback implements ResultCallback {

    final ForgetPwdActivity activity;

    ForgetPwdStepCallback(ForgetPwdActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.requestLogin();
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.handleResult(result);
    }
}
