/*
 * Returns wallet request results to WalletDealFragment, closing the loading overlay and refresh
 * header before either merging the page or showing the empty or error state.
 */
package com.android.loser.fragment.me;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class WalletDealRequestCallback implements ResultCallback {
    final WalletDealFragment fragment;

    WalletDealRequestCallback(WalletDealFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(RequestResult result) {
        fragment.hideLayout(fragment.rootLayout);
        fragment.ptrFrameLayout.refreshComplete();
        fragment.handleDealResult(result);
    }

    @Override
    public void onFailure(RequestResult result) {
        fragment.hideLayout(fragment.rootLayout);
        fragment.ptrFrameLayout.refreshComplete();
        // On failure, showEmptyIfNeeded either shows the network error on an empty list or keeps
        // load-more open for a retry.
        fragment.showEmptyIfNeeded();
    }
}
