/*
 * Handles the feedback submit response. Success shows a success toast and closes FeedbackActivity.
 * Failure shows the server message as a toast and keeps the screen open so that the feedback can
 * be sent again.
 */
package com.android.loser.activity.me;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class FeedbackSubmitCallback implements ResultCallback {
    final FeedbackActivity activity;

    FeedbackSubmitCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showToast("反馈成功！");
        activity.finish();
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showToast(result.getMessage());
    }
}
