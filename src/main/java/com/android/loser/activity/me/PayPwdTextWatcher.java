package com.android.loser.activity.me;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-evaluates the code button (unless the countdown runs it) and the submit button on every edit.
 */
class PayPwdTextWatcher implements TextWatcher {

    final SetPayPwdActivity activity;

    PayPwdTextWatcher(SetPayPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!activity.isCounting) {
            activity.updateCodeButton();
        }
        activity.updateSubmitButton();
    }
}
