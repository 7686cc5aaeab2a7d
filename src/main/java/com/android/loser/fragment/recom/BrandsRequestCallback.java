package com.android.loser.fragment.recom;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

/**
 * Hides the loading view and hands the brand list result to BrandsFragment. Unlike the other
 * callbacks, it never calls refreshComplete.
 */
class BrandsRequestCallback implements ResultCallback {

    private final BrandsFragment fragment;

    BrandsRequestCallback(BrandsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(RequestResult result) {
        fragment.hideLayout(fragment.rootLayout);
        fragment.onLoadSuccess(result);
    }

    @Override
    public void onFailure(RequestResult result) {
        fragment.hideLayout(fragment.rootLayout);
        fragment.onLoadFailed(result);
    }

}
