package com.android.loser.activity.me;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps the input within maxLength characters and refreshes the change button.
 */
class CompanyWatcher implements TextWatcher {

    final ChangeCompanyActivity activity;
    final EditText editText;
    final int maxLength;

    CompanyWatcher(ChangeCompanyActivity activity, EditText editText, int maxLength) {
        this.activity = activity;
        this.editText = editText;
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxLength) {
            s.delete(maxLength, s.length());
            return;
        }
        activity.updateButton();
    }
}
