/*
 * Handles the registration submit reply. On success the new account is signed in at once through
 * login.
 */
package com.android.loser.activity.me;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class RegistSubmitCallback implements ResultCallback {
        final RegistActivity activity;
        RegistSubmitCallback(RegistActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onSuccess(RequestResult result) {
            activity.removeOverlays(activity.rootLayout);
            // 隐藏所有错误提示
            activity.setCodeError(false, "");
            activity.setPhoneError(false, "");
            activity.setPswError(false, "");
            // login runs only after the hints are reset, so a stale error from an earlier attempt
            // does not stay on screen while it proceeds.
            activity.login();
        }
        @Override
        public void onFailure(RequestResult result) {
            activity.removeOverlays(activity.rootLayout);
            // Failures go through showRegistError rather than a toast.
            activity.showRegistError(result);
        }
    }
