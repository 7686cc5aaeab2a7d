/*
 * Handles a page of groups for GroupListAddActivity, removing the overlays first. A missing,
 * unparsable or empty list calls reload, as does a request failure. A list with at least one item
 * goes to showHolder.
 */
package com.android.loser.activity.group;

import com.alibaba.fastjson.JSON;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.GroupListAddHolder;
import com.android.loser.callback.ResultCallback;

class GroupListAddResultCallback implements ResultCallback {

    final GroupListAddActivity activity;

    GroupListAddResultCallback(GroupListAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        GroupListAddHolder holder = JSON.parseObject(result.getJson(), GroupListAddHolder.class);
        if (null == holder || holder.getList() == null || holder.getList().size() == 0) {
            activity.reload();
        } else {
            activity.showHolder(holder);
        }
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.reload();
    }
}
