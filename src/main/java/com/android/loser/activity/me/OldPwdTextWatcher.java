/*
 * Attached to ChangePayPwdStep1Activity; only afterTextChanged acts, because the two earlier hooks
 * are empty, so the button is refreshed once per edit from the final text.
 */
package com.android.loser.activity.me;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-evaluates the next button on every edit of the old pay password.
 */
class OldPwdTextWatcher implements TextWatcher {

    final ChangePayPwdStep1Activity activity;

    OldPwdTextWatcher(ChangePayPwdStep1Activity activity) {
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
