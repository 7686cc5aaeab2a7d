/*
 * Handles the answer to a new-group request from MyArticleGroupActivity. Both outcomes first clear
 * the activity's overlays. Success then confirms with a toast and posts an AddGroupEvent, and
 * failure hands the result to showRequestError.
 */
package com.android.loser.activity.group;

import com.alibaba.fastjson.JSON;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.event.AddGroupEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Answer to articlegroup/addgroup for MyArticleGroupActivity.
 */
class AddGroupCallback implements ResultCallback {
    final MyArticleGroupActivity owner;

    AddGroupCallback(MyArticleGroupActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(RequestResult result) {
        // Cleared on both paths before any toast or error is shown.
        owner.removeOverlays(owner.rootLayout);
        owner.showToast("新建文章组成功");
        // The list reloads on this event, outside pick mode.
        EventBus.getDefault().post(new AddGroupEvent());
    }

    @Override
    public void onFailure(RequestResult result) {
        owner.removeOverlays(owner.rootLayout);
        owner.showRequestError(result);
    }
}
