package com.android.loser.activity.me;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the submit button of the pay-by-other page in step with the name or phone text.
 */
class OtherPayTextWatcher implements TextWatcher {

    final ApplyOtherPayActivity activity;

    OtherPayTextWatcher(ApplyOtherPayActivity activity) {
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
        activity.updateSubmitState();
    }
}
