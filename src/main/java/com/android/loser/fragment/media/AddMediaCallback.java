package com.android.loser.fragment.media;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;

/**
 * Answer of adding the chosen media to the library: added, or a refusal that the fragment reads
 * (code 1140, already in the library, counts as added).
 */
class AddMediaCallback implements ResultCallback {

    final AddMediaSearchFragment fragment;

    AddMediaCallback(AddMediaSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(RequestResult result) {
        fragment.hideLayout(fragment.rootLayout);
        fragment.showAddSuccess();
    }

    @Override
    public void onFailure(RequestResult result) {
        fragment.hideLayout(fragment.rootLayout);
        AddMediaSearchFragment.deliverAddResult(fragment, result);
    }
}
