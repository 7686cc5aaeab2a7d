/*
 * Handles the result of the other-pay application request for ApplyOtherPayActivity. Both outcomes
 * first call removeOverlays on rootLayout. Success broadcasts two EventBus events, opens the
 * success screen and closes the activity with RESULT_OK. Failure leaves the activity open and
 * shows the request error.
 */
package com.android.loser.activity.me;

import android.app.Activity;

import com.android.loser.domain.RequestResult;
import com.android.loser.event.ClassTaggedEvent;
import com.android.loser.event.PaySuccessEvent;
import com.android.loser.callback.ResultCallback;

import org.greenrobot.eventbus.EventBus;

class ApplyOtherPayCallback implements ResultCallback {
    final ApplyOtherPayActivity activity;

    ApplyOtherPayCallback(ApplyOtherPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);

        // The tag event carries this callback's own class and three empty strings.
        EventBus.getDefault().post(new ClassTaggedEvent(getClass(), "", "", ""));
        EventBus.getDefault().post(new PaySuccessEvent());

        ApplyOtherPaySuccessActivity.start(activity);
        // setResult is called before finish so that the caller receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showRequestError(result);
    }
}
