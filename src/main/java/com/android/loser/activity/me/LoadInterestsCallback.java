/*
 * Handles the response to ProfileSettingActivity's interests request. Both outcomes first remove
 * the overlays on rootLayout. Success parses the bean list out of the response JSON, and failure
 * puts the network or server error view on that layout.
 */
package com.android.loser.activity.me;

import com.alibaba.fastjson.JSON;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.InterestBean;
import com.android.loser.domain.RequestResult;

import java.util.List;

/**
 * Result of loading the interests: the "list" is shown as tag rows.
 */
class LoadInterestsCallback implements ResultCallback {

    final ProfileSettingActivity activity;

    LoadInterestsCallback(ProfileSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        List<InterestBean> list = JSON.parseArray(JSON.parseObject(result.getJson()).getString("list"), InterestBean.class);
        // A response without a "list" key parses to null, and then nothing is shown.
        if (list != null) {
            activity.showInterests(list);
        }
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showNetOrServerError(activity.rootLayout);
    }
}
