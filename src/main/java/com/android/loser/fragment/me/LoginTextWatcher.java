/*
 * Text watcher for the login fields. After each edit it asks LoginFragment to re-check its login
 * button; the before and during hooks stay empty.
 */
package com.android.loser.fragment.me;

import android.text.Editable;
import android.text.TextWatcher;

class LoginTextWatcher implements TextWatcher {

    final LoginFragment fragment;

    LoginTextWatcher(LoginFragment fragment) {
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
        // Runs after every change, deletions included, so the button follows each edit.
        fragment.updateLoginButton();
    }
}
