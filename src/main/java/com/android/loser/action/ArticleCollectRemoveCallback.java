/*
 * Receives the reply to ArticleCollectRemover's uncollect request. On success it toasts, sets
 * collected to 0 on every article the remover holds and posts that list in an
 * ArticleCollectChangeEvent on the default EventBus; on failure it only shows the error.
 */
package com.android.loser.action;

import com.android.loser.domain.RequestResult;
import com.android.loser.event.ArticleCollectChangeEvent;
import com.android.loser.callback.ResultCallback;

import org.greenrobot.eventbus.EventBus;

class ArticleCollectRemoveCallback implements ResultCallback {
    final ArticleCollectRemover presenter;

    ArticleCollectRemoveCallback(ArticleCollectRemover presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(RequestResult result) {
        presenter.activity.removeOverlays(presenter.layout);
        presenter.activity.showToast("删除成功");

        // The article objects are changed in place, so the event carries the same, already updated
        // instances.
        for (int i = 0; i < presenter.articles.size(); i++) {
            presenter.articles.get(i).setCollected(0);
        }

        ArticleCollectChangeEvent event = new ArticleCollectChangeEvent();
        event.setArticleList(presenter.articles);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onFailure(RequestResult result) {
        presenter.activity.removeOverlays(presenter.layout);

        presenter.activity.showRequestError(result);
    }
}
