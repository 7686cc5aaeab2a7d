package com.android.loser.activity.me;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Price and description edits re-check whether the bind screen's submit button may be enabled.
 */
class EditMyBindMediaTextWatcher implements TextWatcher {
    final EditMyBindMediaActivity activity;

    EditMyBindMediaTextWatcher(EditMyBindMediaActivity activity) {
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
        activity.initSwipeBack();
    }
}
