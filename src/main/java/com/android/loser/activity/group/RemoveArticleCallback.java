package com.android.loser.activity.group;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.event.BatchRemoveArticleEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Answer to removing the selected articles from the group in ArticleGroupManageActivity: the
 * group's list drops them through the event and the screen closes.
 */
class RemoveArticleCallback implements ResultCallback {
    final ArticleGroupManageActivity owner;
    final BatchRemoveArticleEvent event;

    RemoveArticleCallback(ArticleGroupManageActivity owner, BatchRemoveArticleEvent event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void onSuccess(RequestResult result) {
        owner.removeOverlays(owner.rootLayout);
        owner.showToast("移除成功");
        EventBus.getDefault().post(event);
        owner.finish();
    }

    @Override
    public void onFailure(RequestResult result) {
        owner.removeOverlays(owner.rootLayout);
        owner.showRequestError(result);
    }
}
