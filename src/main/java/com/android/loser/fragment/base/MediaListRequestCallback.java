package com.android.loser.fragment.base;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;

/**
 * One page of BaseMediaListFragment's "u/medialist?": the loading view and the pull header are
 * closed either way; a page is parsed into the list, a failure ends load-more and shows the net
 * error when the list is empty.
 */
class MediaListRequestCallback implements ResultCallback {

    private final BaseMediaListFragment fragment;

    MediaListRequestCallback(BaseMediaListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(RequestResult result) {
        fragment.hideLayout(fragment.getRoot());
        fragment.getRefreshLayout().refreshComplete();
        fragment.parseResult(result);
    }

    @Override
    public void onFailure(RequestResult result) {
        fragment.hideLayout(fragment.getRoot());
        fragment.getRefreshLayout().refreshComplete();
        fragment.updateFooter(result);
    }
}
