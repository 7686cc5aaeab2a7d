/*
 * Callback for RegisterActivity's register request; both outcomes clear the overlays on rootLayout
 * first, and a failure passes the full RequestResult to handleRegisterResult.
 */
package com.android.loser.activity.me;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;

/**
 * Result of registering: the new account logs in at once.
 */
class RegisterCallback implements ResultCallback {

    final RegisterActivity activity;

    RegisterCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        // No response data is read on success.
        activity.login();
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.handleRegisterResult(result);
    }
}
