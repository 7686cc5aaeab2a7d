/*
 * Holds no state of its own, so one instance can watch several fields of
 * ChangePayPwdStep2Activity; the two earlier hooks are empty, so the button is refreshed once per
 * edit.
 */
package com.android.loser.activity.me;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-evaluates the submit button on every edit of the new pay passwords.
 */
class PwdTextWatcher implements TextWatcher {

    final ChangePayPwdStep2Activity activity;

    PwdTextWatcher(ChangePayPwdStep2Activity activity) {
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
        activity.updateSubmitButton();
    }
}
