/*
 * Starts the resend countdown once a login code has been sent. The activity is marked as counting
 * from 60, and message 1 is queued on its handler one second later. Focus then moves to the code
 * field.
 */
package com.android.loser.activity.me;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;

class LoginCodeCountdownCallback implements ResultCallback {

    final LoginActivity activity;

    LoginCodeCountdownCallback(LoginActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.counting = true;
        activity.countdown = 60;
        activity.handler.sendEmptyMessageDelayed(1, 1000);

        activity.codeEdit.requestFocus();
    }

    @Override
    public void onFailure(RequestResult result) {
        // On failure no countdown starts, and the counting flag is left as it was.
        activity.removeOverlays(activity.rootLayout);
    }
}
