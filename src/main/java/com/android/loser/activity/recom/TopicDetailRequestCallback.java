/*
 * Routes the result of the topic article request. Success hands the result untouched to
 * onArticlesLoaded. Failure removes the overlay, closes the pull-to-refresh header and passes the
 * result to finishLoad.
 */
package com.android.loser.activity.recom;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;

/**
 * Answer to article/wbnewhotlist for TopicDetailActivity.
 */
class TopicDetailRequestCallback implements ResultCallback {
    final TopicDetailActivity owner;

    TopicDetailRequestCallback(TopicDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(RequestResult result) {
        owner.onArticlesLoaded(result);
    }

    @Override
    public void onFailure(RequestResult result) {
        owner.removeOverlays(owner.rootLayout);
        owner.ptrFrame.refreshComplete();
        owner.finishLoad(result);
    }
}
