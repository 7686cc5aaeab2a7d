package com.android.loser.activity.recom;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;

/**
 * Answer of a page of weibo topics: the page joins the list; a failure ends the refresh and
 * load-more and shows the error view while no topic is shown.
 */
class TopicListRequestCallback implements ResultCallback {

    final TopicListActivity activity;

    TopicListRequestCallback(TopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.ptrFrame.refreshComplete();
        activity.onTopicsLoaded(result);
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.ptrFrame.refreshComplete();
        activity.removeOverlays(activity.rootLayout);
        activity.finishLoad(result);
    }
}
