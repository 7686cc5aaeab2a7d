/*
 * Starts validation through InputPayPwdActivity.requestValidatePayPwd once the watched text is
 * exactly six characters long.
 */
package com.android.loser.activity.me;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Validates the pay password as soon as all six digits are typed.
 */
class InputPayPwdWatcher implements TextWatcher {

    final InputPayPwdActivity activity;

    InputPayPwdWatcher(InputPayPwdActivity activity) {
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
        // The test is equality, so typing the sixth digit sends one request, deleting a digit and
        // typing it again sends another, and any length other than six sends nothing.
        if (s.length() == 6) {
            activity.requestValidatePayPwd(s.toString());
        }
    }
}
