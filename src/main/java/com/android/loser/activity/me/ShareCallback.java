/*
 * Callback for ShareSettingActivity's share request; both outcomes clear the overlays on
 * rootLayout first. The activity's price and remark fields reach its user object and UserManager
 * only on success; after a failure nothing is stored and the request error shows.
 */
package com.android.loser.activity.me;

import com.android.loser.UserManager;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;

/**
 * Result of sending the share settings: the user keeps the sent values and the screen closes.
 */
class ShareCallback implements ResultCallback {

    final ShareSettingActivity activity;

    ShareCallback(ShareSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.user.setPrice(activity.price);
        activity.user.setRemark(activity.remark);
        UserManager.getInstance().saveUser(activity.user);
        activity.finish();
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showRequestError(result);
    }
}
