package com.android.loser.activity.group;

import com.android.loser.action.GroupDeleteListener;
import com.android.loser.domain.RequestResult;
import com.android.loser.event.DelGroupEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Outcome of deleting the group shown in ArticleGroupDetailActivity: the lists drop it and the
 * detail closes.
 */
class DeleteGroupCallback implements GroupDeleteListener {
    final ArticleGroupDetailActivity owner;

    DeleteGroupCallback(ArticleGroupDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success, List<String> groupIds, RequestResult result) {
        if (success) {
            owner.showToast("删除成功");
            EventBus.getDefault().post(new DelGroupEvent(owner.groupBean));
            owner.finish();
        }
    }
}
