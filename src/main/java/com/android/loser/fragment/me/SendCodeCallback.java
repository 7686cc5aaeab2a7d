package com.android.loser.fragment.me;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;

/**
 * Result of requesting the registration code: the 60 s countdown starts, or the refusal shows
 * under the code field.
 */
class SendCodeCallback implements ResultCallback {

    final RegisterFragment fragment;

    SendCodeCallback(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(RequestResult result) {
        fragment.hideLayout(fragment.rootLayout);
        RegisterFragment.dispatchCodeError(fragment, false, "");
        fragment.codeSent = true;
        fragment.countdown = 60;
        fragment.updateCodeButton();
        fragment.codeEditText.requestFocus();
    }

    @Override
    public void onFailure(RequestResult result) {
        fragment.hideLayout(fragment.rootLayout);
        RegisterFragment.dispatchCodeError(fragment, true, result.getMessage());
    }
}
