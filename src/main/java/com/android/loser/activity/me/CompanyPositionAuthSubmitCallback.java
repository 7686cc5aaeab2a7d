/*
 * Handles the company position authentication submit response, removing overlays on rootLayout
 * first in both paths. Success posts SubmitAuthSuccessEvent, launches SubmitAuthSuccessActivity
 * and finishes CompanyPositionAuthActivity. Failure shows the request error and keeps the form
 * open.
 */
package com.android.loser.activity.me;

import com.android.loser.domain.RequestResult;
import com.android.loser.event.SubmitAuthSuccessEvent;
import com.android.loser.callback.ResultCallback;

import org.greenrobot.eventbus.EventBus;

class CompanyPositionAuthSubmitCallback implements ResultCallback {
    final CompanyPositionAuthActivity activity;

    CompanyPositionAuthSubmitCallback(CompanyPositionAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        EventBus.getDefault().post(new SubmitAuthSuccessEvent());
        SubmitAuthSuccessActivity.launch(activity);
        activity.finish();
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showRequestError(result);
    }
}
