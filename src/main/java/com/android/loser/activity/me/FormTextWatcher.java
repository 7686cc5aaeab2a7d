package com.android.loser.activity.me;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps a company title in step with its field and re-evaluates the submit button on every edit
 * of the invoice form.
 */
class FormTextWatcher implements TextWatcher {

    final NewRechargeInvoiceActivity activity;

    FormTextWatcher(NewRechargeInvoiceActivity activity) {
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
        // A company title follows the company-name field as it is typed.
        if (!"个人".equals(activity.invoiceTitle)) {
            activity.invoiceTitle = activity.companyTitleEt.getText().toString().trim();
        }
        activity.updateSubmitState();
    }
}
