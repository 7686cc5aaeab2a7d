/*
 * Applies a successful follow of the group shown in ArticleGroupDetailActivity locally instead of
 * reloading it. The shared groupBean is marked followed and its follower count goes up by one. The
 * header is redrawn, and the updated bean is posted in an AttOrUnAttGroupEvent with 1.
 */
package com.android.loser.activity.group;

import com.alibaba.fastjson.JSON;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.event.AttOrUnAttGroupEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Answer to following the article group shown in ArticleGroupDetailActivity.
 */
class FocusGroupCallback implements ResultCallback {
    final ArticleGroupDetailActivity owner;

    FocusGroupCallback(ArticleGroupDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(RequestResult result) {
        owner.removeOverlays(owner.rootLayout);
        owner.groupBean.setIsFocus(1);
        // The count is raised locally: for example, 12 followers become 13 without a new request
        // to the server.
        owner.groupBean.setFollowNum(owner.groupBean.getFollowNum() + 1);
        owner.refreshHeader();
        owner.showToast("关注成功");
        EventBus.getDefault().post(new AttOrUnAttGroupEvent(1, owner.groupBean));
    }

    @Override
    public void onFailure(RequestResult result) {
        owner.removeOverlays(owner.rootLayout);
        owner.showRequestError(result);
    }
}
