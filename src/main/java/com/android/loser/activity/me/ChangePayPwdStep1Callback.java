/*
 * Handles the first step of changing the payment password. A successful reply opens step two,
 * carrying the new password given at construction, and finishes step one so back navigation skips
 * it. A failure keeps this screen open with the error shown.
 */
package com.android.loser.activity.me;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;

class ChangePayPwdStep1Callback implements ResultCallback {

    final ChangePayPwdStep1Activity activity;
    final String newPassword;

    ChangePayPwdStep1Callback(ChangePayPwdStep1Activity activity, String newPassword) {
        this.activity = activity;
        this.newPassword = newPassword;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        ChangePayPwdStep2Activity.start(activity.context, newPassword);
        activity.finish();
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showRequestError(result);
    }
}
