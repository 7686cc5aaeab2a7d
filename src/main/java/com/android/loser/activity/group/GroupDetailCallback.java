package com.android.loser.activity.group;

import com.alibaba.fastjson.JSON;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.group.MediaGroupBean;

/**
 * Answer to articlegroup/detail for ArticleGroupDetailActivity: the group bean itself.
 */
class GroupDetailCallback implements ResultCallback {
    final ArticleGroupDetailActivity owner;

    GroupDetailCallback(ArticleGroupDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(RequestResult result) {
        owner.removeOverlays(owner.rootLayout);
        owner.groupBean = JSON.parseObject(result.getJson(), MediaGroupBean.class);
        owner.refreshHeader();
        // The tabs are built once the group is known, since its owner decides the list actions.
        if (owner.fragments == null) {
            owner.initFragments();
        }
    }

    @Override
    public void onFailure(RequestResult result) {
        owner.removeOverlays(owner.rootLayout);
        owner.showNetOrServerError(owner.rootLayout);
    }
}
