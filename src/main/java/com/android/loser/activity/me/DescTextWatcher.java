/*
 * Updates the description counter after each edit and then refreshes the confirm button's state.
 */
package com.android.loser.activity.me;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class DescTextWatcher implements TextWatcher {

    final ChangeDescActivity activity;

    DescTextWatcher(ChangeDescActivity activity) {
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
        // Length is counted on trimmed text, so whitespace-only input shows 0. For example, "  ab
        // " with maxLength 100 shows 2/100.
        if (TextUtils.isEmpty(s.toString().trim())) {
            activity.descNumTv.setText("0/" + activity.maxLength);
        } else {
            activity.descNumTv.setText(s.toString().trim().length() + "/" + activity.maxLength);
        }
        activity.updateConfirmButton();
    }
}
