/*
 * Sends the result of a headlines request back to HeadlinesFragment. Success and failure both hide
 * the loading layout and call refreshComplete on the pull layout before the fragment handles the
 * data. Because of that, the refresh header closes whether the request succeeded or failed.
 */
package com.android.loser.fragment.recom;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class HeadlinesRequestCallback implements ResultCallback {

    private final HeadlinesFragment fragment;

    HeadlinesRequestCallback(HeadlinesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(RequestResult result) {
        fragment.hideLayout(fragment.rootLayout);
        fragment.pullLayout.refreshComplete();
        fragment.onHeadlinesLoaded(result);
    }

    @Override
    public void onFailure(RequestResult result) {
        fragment.hideLayout(fragment.rootLayout);
        fragment.pullLayout.refreshComplete();
        fragment.onLoadFailed(result);
    }

}
