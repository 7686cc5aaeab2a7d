/*
 * Handles the reply to creating a media group on the collection screen. The new group is parsed
 * from the response body, put at the front of the activity's group list, and the adapter is
 * refreshed. When nothing can be parsed, a retry toast is shown instead.
 */
package com.android.loser.activity.me;

import com.alibaba.fastjson.JSON;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.group.MediaGroupBean;

class CreateMediaGroupCallback implements ResultCallback {

    final MyCollectionActivity activity;

    CreateMediaGroupCallback(MyCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);

        MediaGroupBean group = JSON.parseObject(result.getJson(),
                MediaGroupBean.class);
        if (group == null) {
            activity.showToast("新建媒体组失败，请重试");
        } else {
            // Index 0 puts the newest group first. The adapter must be notified after the list
            // changes for the new row to appear.
            activity.groups.add(0, group);
            activity.adapter.notifyDataSetChanged();
            activity.showToast("新建媒体组组成功");
        }
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showRequestError(result);
    }
}
