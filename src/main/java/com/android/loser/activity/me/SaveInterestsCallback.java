/*
 * Callback for ProfileSettingActivity's save request; both outcomes first clear the overlays on
 * rootLayout, and after a failure the changed flag stays set.
 */
package com.android.loser.activity.me;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;

/**
 * Result of saving the interests: nothing is left unsaved, so the screen closes.
 */
class SaveInterestsCallback implements ResultCallback {

    final ProfileSettingActivity activity;

    SaveInterestsCallback(ProfileSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        // Cleared before onBackPressed runs, so that call sees changed as false.
        activity.changed = false;
        activity.onBackPressed();
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showRequestError(result);
    }
}
