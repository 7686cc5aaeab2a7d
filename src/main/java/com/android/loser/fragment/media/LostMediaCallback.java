package com.android.loser.fragment.media;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;

/**
 * Answer of the missing media that the user told about: a thanks, or the server's message.
 */
class LostMediaCallback implements ResultCallback {

    final AddMediaSearchFragment fragment;

    LostMediaCallback(AddMediaSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(RequestResult result) {
        fragment.hideLayout(fragment.rootLayout);
        fragment.showToast("提交成功");
    }

    @Override
    public void onFailure(RequestResult result) {
        fragment.hideLayout(fragment.rootLayout);
        fragment.showError(result);
    }
}
