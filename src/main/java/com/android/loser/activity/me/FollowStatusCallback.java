/*
 * Receives the homepage's combined data request. Success hands the whole result to
 * handleCombinationResult, while failure shows the network or server error page over rootLayout
 * and then the request's own error.
 */
package com.android.loser.activity.me;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class FollowStatusCallback implements ResultCallback {
        final PersonalHomepageActivity activity;
        FollowStatusCallback(PersonalHomepageActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onSuccess(RequestResult result) {
            activity.removeOverlays(activity.rootLayout);
            activity.handleCombinationResult(result);
        }
        @Override
        public void onFailure(RequestResult result) {
            // Overlays on rootLayout are cleared before either outcome is shown.
            activity.removeOverlays(activity.rootLayout);
            activity.showNetOrServerError(activity.rootLayout);
            activity.showRequestError(result);
        }
    }
