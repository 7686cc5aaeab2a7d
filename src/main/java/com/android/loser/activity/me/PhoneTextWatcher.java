/*
 * One watcher class serves three activities. Each constructor sets one activity field, and
 * afterTextChanged picks the first set field in the order RegistActivity, BindPhonePwdActivity,
 * RegisterActivity. Every branch has the same shape: it refreshes the code button only while that
 * activity's countdown flag is false, then refreshes its submit or register button.
 */
package com.android.loser.activity.me;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Phone field watcher of the registration and bind-phone screens: refreshes the get-code button
 * (unless its countdown runs) and the submit button.
 */
class PhoneTextWatcher implements TextWatcher {

    /**
     * Each constructor sets only one of these three fields, and the other two stay null.
     */
    private RegistActivity registActivity;
    private BindPhonePwdActivity bindPhoneActivity;
    private RegisterActivity registerActivity;

    PhoneTextWatcher(RegistActivity activity) {
        this.registActivity = activity;
    }

    PhoneTextWatcher(BindPhonePwdActivity activity) {
        this.bindPhoneActivity = activity;
    }

    PhoneTextWatcher(RegisterActivity activity) {
        this.registerActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // If none is set, for example because a constructor got null, no branch runs and the edit
        // is ignored.
        if (registActivity != null) {
            if (!registActivity.counting) {
                registActivity.updateGetCodeButton();
            }
            registActivity.updateSubmitState();
        } else if (bindPhoneActivity != null) {
            if (!bindPhoneActivity.counting) {
                bindPhoneActivity.refreshGetCodeButton();
            }
            bindPhoneActivity.updateSubmitButton();
        } else if (registerActivity != null) {
            if (!registerActivity.isCountingDown) {
                registerActivity.updateCountdown();
            }
            registerActivity.updateRegisterButton();
        }
    }
}
