/*
 * Extends MaxLengthWatcher for an input of ChangeCompanyActivity and adds a call to updateButton
 * after each edit.
 */
package com.android.loser.activity.me;

import android.text.Editable;
import android.widget.EditText;

import com.android.loser.view.MaxLengthWatcher;

/**
 * Keeps the input within maxLength characters and refreshes the change button.
 */
class CompanyWatcher extends MaxLengthWatcher {

    final ChangeCompanyActivity activity;

    CompanyWatcher(ChangeCompanyActivity activity, EditText editText, int maxLength) {
        super(editText, maxLength);
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The parent runs first, so updateButton sees the text after MaxLengthWatcher has handled
        // it.
        super.afterTextChanged(s);
        activity.updateButton();
    }
}
