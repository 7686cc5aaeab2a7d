/*
 * Watches the phone field of RegisterFragment. After each edit it refreshes the register button,
 * and also the send-code button while no code has been sent.
 */
package com.android.loser.fragment.me;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneTextWatcher implements TextWatcher {

    final RegisterFragment fragment;

    PhoneTextWatcher(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Once codeSent is true the code button is left alone, so typing cannot change it while a
        // code is pending.
        if (!fragment.codeSent) {
            fragment.updateCodeButton();
        }
        fragment.updateRegisterButton();
    }
}
