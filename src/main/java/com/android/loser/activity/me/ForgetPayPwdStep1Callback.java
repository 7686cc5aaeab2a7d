/*
 * Handles verification of the code on step one of pay password recovery. Success opens step two
 * and finishes step one, so pressing back does not return to it. Failure shows the request error
 * and keeps step one open.
 */
package com.android.loser.activity.me;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class ForgetPayPwdStep1Callback implements ResultCallback {
    final ForgetPayPwdStep1Activity activity;
    /**
     * The code is captured when the request is made, so later edits to the code field do not
     * change what step two receives.
     */
    final String code;

    ForgetPayPwdStep1Callback(ForgetPayPwdStep1Activity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        // Step 2 gets the activity's phone and the code that this request verified.
        ForgetPayPwdStep2Activity.start(activity.context, activity.phone, code);
        activity.finish();
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showRequestError(result);
    }
}
