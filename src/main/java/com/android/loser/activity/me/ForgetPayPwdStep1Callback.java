package com.android.loser.activity.me;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

/**
 * Moves to step 2 after step 1 of the pay password reset is verified.
 */
class ForgetPayPwdStep1Callback implements ResultCallback {
    final ForgetPayPwdStep1Activity activity;
    final String phone;

    ForgetPayPwdStep1Callback(ForgetPayPwdStep1Activity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        // Both the activity's phone and the phone captured for this request are passed to step 2.
        ForgetPayPwdStep2Activity.start(activity.context, activity.phone, phone);
        // Step 1 closes, so going back does not return to it.
        activity.finish();
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showRequestError(result);
    }
}
