/*
 * Watches the recharge amount field. After each edit, the activity re-evaluates its submit button
 * so the button tracks the current text.
 */
package com.android.loser.activity.me;

import android.text.Editable;
import android.widget.EditText;

import com.android.loser.view.EditTextWatcher;

class RechargeMoneyWatcher extends EditTextWatcher {

    final InputRechargeMoneyActivity activity;


    RechargeMoneyWatcher(final InputRechargeMoneyActivity activity, EditText editText) {
        super(editText);
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The superclass call comes first, so any change it makes to the field happens before the
        // button is updated.
        super.afterTextChanged(editable);
        activity.updateSubmitButton();
    }
}
