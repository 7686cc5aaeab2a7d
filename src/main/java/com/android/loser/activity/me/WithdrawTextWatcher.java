/*
 * Text watcher for the withdraw amount field. After the parent EditTextWatcher handles the change,
 * it refreshes the submit button and the real-money text so both follow every edit.
 */
package com.android.loser.activity.me;

import android.text.Editable;
import android.widget.EditText;

import com.android.loser.view.EditTextWatcher;

class WithdrawTextWatcher extends EditTextWatcher {
        final WithdrawActivity activity;
        WithdrawTextWatcher(WithdrawActivity activity, EditText et) {
            super(et);
            this.activity = activity;
        }

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            activity.updateSubmitButton();
            activity.updateRealMoneyText();
        }
    }
