/*
 * Handles the reply to a media group list request for MyMediaGroupActivity: both outcomes first
 * clear the overlays on the activity's root layout, then success hands the parsed groups to the
 * activity and failure ends its loading state.
 */
package com.android.loser.activity.group;

import com.alibaba.fastjson.JSON;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.group.MediaGroupBean;
import com.android.loser.callback.ResultCallback;

import java.util.List;

class MediaGroupCallback implements ResultCallback {
    final MyMediaGroupActivity activity;

    MediaGroupCallback(MyMediaGroupActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        // The group array sits under the "list" key of the reply object; it is read as a string
        // and then parsed into MediaGroupBean items.
        String listJson = JSON.parseObject(result.getJson()).getString("list");
        List<MediaGroupBean> list = JSON.parseArray(listJson, MediaGroupBean.class);

        activity.handleGroupList(list);
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.finishLoading();
    }

}
