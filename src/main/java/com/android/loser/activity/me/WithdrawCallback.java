/*
 * Handles the withdraw screen's data request. Success hands the result to handleCombinationResult;
 * any exception from it is printed and the error page is shown instead. Failure shows the server
 * message as a toast and then the error page.
 */
package com.android.loser.activity.me;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class WithdrawCallback implements ResultCallback {
        final WithdrawActivity activity;
        WithdrawCallback(WithdrawActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onSuccess(RequestResult result) {
            activity.removeOverlays(activity.rootLayout);
            try {
                activity.handleCombinationResult(result);
            } catch (Exception e) {
                e.printStackTrace();
                activity.showNetOrServerError(activity.rootLayout);
            }
        }
        @Override
        public void onFailure(RequestResult result) {
            // The toast comes before overlays are removed here, the reverse of the order on the
            // success path.
            activity.showToast(result.getMessage());
            activity.removeOverlays(activity.rootLayout);
            activity.showNetOrServerError(activity.rootLayout);
        }
    }
