/*
 * Sends the reply to MyAttFragment's combined request back into the fragment. Both outcomes first
 * hide the loading view over headerLayout and end the pull-to-refresh. A success then goes to
 * handleResponse and a failure to onLoadFinished.
 */
package com.android.loser.fragment;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;

/**
 * Answer to the combined request of MyAttFragment (followed media groups, article groups and
 * users).
 */
class ArticleResponseCallback implements ResultCallback {
    final MyAttFragment fragment;

    ArticleResponseCallback(MyAttFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(RequestResult result) {
        fragment.hideLayout(fragment.headerLayout);
        // refreshComplete runs on both paths, so the pull header never stays open once the request
        // returns.
        fragment.ptrLayout.refreshComplete();
        fragment.handleResponse(result);
    }

    @Override
    public void onFailure(RequestResult result) {
        fragment.hideLayout(fragment.headerLayout);
        fragment.ptrLayout.refreshComplete();
        fragment.onLoadFinished(result);
    }
}
