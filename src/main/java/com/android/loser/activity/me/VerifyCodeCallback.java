package com.android.loser.activity.me;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;

/**
 * Result of requesting the registration code: the 60 s countdown starts, or the refusal shows
 * under the code field.
 */
class VerifyCodeCallback implements ResultCallback {

    final RegisterActivity activity;

    VerifyCodeCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showCodeError(false, "");
        activity.isCountingDown = true;
        activity.countdownSeconds = 60;
        activity.updateCountdown();
        activity.codeEditText.requestFocus();
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showCodeError(true, result.getMessage());
    }
}
