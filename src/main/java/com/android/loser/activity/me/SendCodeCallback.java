/*
 * Handles the reply to a registration verification-code request.
 */
package com.android.loser.activity.me;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class SendCodeCallback implements ResultCallback {
        final RegistActivity activity;
        SendCodeCallback(RegistActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onSuccess(RequestResult result) {
            activity.removeOverlays(activity.rootLayout);
            activity.setCodeError(false, "");
            // On success counting is set, the countdown starts at 60 and message 1 is posted to
            // the handler after 1000 ms.
            activity.counting = true;
            activity.countdown = 60;
            activity.handler.sendEmptyMessageDelayed(1, 1000);
            activity.codeEt.requestFocus();
        }
        @Override
        public void onFailure(RequestResult result) {
            activity.removeOverlays(activity.rootLayout);
            // On failure the server message becomes the code field's error hint instead of a
            // toast.
            activity.setCodeError(true, result.getMessage());
        }
    }
