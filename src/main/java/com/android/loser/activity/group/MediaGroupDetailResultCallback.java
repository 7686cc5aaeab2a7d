/*
 * Handles the group detail request. The parsed group is stored on the activity, where
 * GroupDeleteResultCallback reads it, and is then bound to the views. A null parse and a request
 * failure both show the network or server error over the root layout; a failure also toasts the
 * message.
 */
package com.android.loser.activity.group;

import com.alibaba.fastjson.JSON;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.group.MediaGroupBean;
import com.android.loser.callback.ResultCallback;

class MediaGroupDetailResultCallback implements ResultCallback {

    final MediaGroupDetailActivity activity;

    MediaGroupDetailResultCallback(MediaGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        // The field is overwritten even with null, so a failed parse clears any group loaded
        // earlier.
        activity.group = JSON.parseObject(result.getJson(), MediaGroupBean.class);

        if (activity.group != null) {
            activity.bindGroupInfo();
        } else {
            activity.showNetOrServerError(activity.rootLayout);
        }
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showNetOrServerError(activity.rootLayout);
        activity.showToast(result.getMessage());
    }
}
