/*
 * Handles the reply to the register request. Both outcomes hide the loading view; a success then
 * starts loginAfterRegister and a failure passes the whole result to
 * RegisterFragment.dispatchRegisterResult.
 */
package com.android.loser.fragment.me;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;

/**
 * Result of registering: the new account logs in at once.
 */
class RegisterCallback implements ResultCallback {

    final RegisterFragment fragment;

    RegisterCallback(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(RequestResult result) {
        fragment.hideLayout(fragment.rootLayout);
        // The success reply itself is never read here.
        fragment.loginAfterRegister();
    }

    @Override
    public void onFailure(RequestResult result) {
        fragment.hideLayout(fragment.rootLayout);
        RegisterFragment.dispatchRegisterResult(fragment, result);
    }
}
