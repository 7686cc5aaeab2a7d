/*
 * Handles the reply to a real-name verification submit. Success posts SubmitAuthSuccessEvent,
 * opens SubmitAuthSuccessActivity and finishes this screen. Failure stays on the screen and shows
 * the error.
 */
package com.android.loser.activity.me;

import com.android.loser.domain.RequestResult;
import com.android.loser.event.SubmitAuthSuccessEvent;
import com.android.loser.callback.ResultCallback;

import org.greenrobot.eventbus.EventBus;

class SubmitAuthCallback implements ResultCallback {
        final RealNameAuthActivity activity;
        SubmitAuthCallback (RealNameAuthActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onSuccess(RequestResult result) {
            activity.removeOverlays(activity.rootLayout);
            EventBus.getDefault().post(new SubmitAuthSuccessEvent());
            // The success screen is launched before finish, while this activity is still running.
            SubmitAuthSuccessActivity.launch(activity);
            activity.finish();
        }
        @Override
        public void onFailure(RequestResult result) {
            activity.removeOverlays(activity.rootLayout);
            activity.showRequestError(result);
        }

    }
