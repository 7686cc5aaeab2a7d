/*
 * Handles the last step of the payment-password change. Success shows a toast and closes the
 * screen. Failure shows the request error and leaves the screen open for another try. The overlay
 * is removed first in both cases.
 */
package com.android.loser.activity.me;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;

class ChangePayPwdStep2Callback implements ResultCallback {

    final ChangePayPwdStep2Activity activity;

    ChangePayPwdStep2Callback(ChangePayPwdStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult requestResult) {
        activity.removeOverlays(activity.rootLayout);
        activity.showToast("修改成功");
        activity.finish();
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showRequestError(result);
    }
}
