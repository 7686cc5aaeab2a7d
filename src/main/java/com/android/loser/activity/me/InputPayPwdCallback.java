/*
 * Finishes the pay-password screen once the server accepts the entered password. The password is
 * returned to the caller as the "paypwd" extra with RESULT_OK.
 */
package com.android.loser.activity.me;

import android.app.Activity;
import android.content.Intent;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;

class InputPayPwdCallback implements ResultCallback {

    final InputPayPwdActivity activity;
    /**
     * The password the request was made with, kept so it can be passed back in the result intent.
     */
    final String payPwd;

    InputPayPwdCallback(InputPayPwdActivity activity, String payPwd) {
        this.activity = activity;
        this.payPwd = payPwd;
    }


    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);

        Intent intent = new Intent();
        intent.putExtra("paypwd", payPwd);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        // On failure the input is cleared, so the user types the password again from scratch.
        activity.passwordInput.setText("");
        activity.showRequestError(result);
    }
}
