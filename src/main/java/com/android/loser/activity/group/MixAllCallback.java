package com.android.loser.activity.group;

import com.alibaba.fastjson.JSON;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.group.MediaGroupBean;

import java.util.List;

/**
 * Answer to articlegroup/mixall for MyArticleGroupActivity: one page of the user's article groups in "list".
 */
class MixAllCallback implements ResultCallback {
    final MyArticleGroupActivity owner;

    MixAllCallback(MyArticleGroupActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(RequestResult result) {
        owner.removeOverlays(owner.rootLayout);
        List<MediaGroupBean> list = JSON.parseArray(JSON.parseObject(result.getJson()).getString("list"), MediaGroupBean.class);
        owner.onGroupsLoaded(list);
        // The next page starts 20 further on, whatever this one held.
        owner.offset += 20;
    }

    @Override
    public void onFailure(RequestResult result) {
        owner.removeOverlays(owner.rootLayout);
        owner.ptrLayout.refreshComplete();
        owner.onLoadComplete();
        if (owner.groupList.size() == 0) {
            owner.showNetOrServerError(owner.rootLayout);
        }
    }
}
