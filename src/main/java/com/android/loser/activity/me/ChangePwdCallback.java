/*
 * Handles the reply to a login-password change. Success shows the server message as a toast and
 * closes through closeActivity. Failure reveals the inline error text.
 */
package com.android.loser.activity.me;

import android.text.TextUtils;
import android.view.View;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.shvnya.ptb.R;

class ChangePwdCallback implements ResultCallback {

    final ChangePwdActivity activity;

    ChangePwdCallback(ChangePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showToast(result.getMessage());
        activity.closeActivity();
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.errorTv.setVisibility(View.VISIBLE);
        // A null or empty server message falls back to the psw_ensure_error string resource, so
        // the error line is never blank once it is shown.
        String errMsg = result.getMessage();
        if (TextUtils.isEmpty(errMsg)) {
            errMsg = activity.context.getString(R.string.psw_ensure_error);
        }
        activity.errorTv.setText(errMsg);
    }
}
