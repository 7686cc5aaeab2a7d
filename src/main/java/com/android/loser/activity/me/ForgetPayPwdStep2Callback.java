/*
 * Handles the result of setting a new pay password on step two. Success shows a confirmation toast
 * and closes the activity. Failure shows the request error and leaves the form open.
 */
package com.android.loser.activity.me;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class ForgetPayPwdStep2Callback implements ResultCallback {
    final ForgetPayPwdStep2Activity activity;

    ForgetPayPwdStep2Callback(ForgetPayPwdStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showToast("设置成功");
        activity.finish();
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showRequestError(result);
    }
}
