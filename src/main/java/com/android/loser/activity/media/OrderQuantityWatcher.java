/*
 * Keeps the character counter and the submit button of MediaBuyOrderActivity in step with an
 * edited text field; of the three callbacks, only afterTextChanged acts.
 */
package com.android.loser.activity.media;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class OrderQuantityWatcher implements TextWatcher {
    final MediaBuyOrderActivity activity;

    OrderQuantityWatcher(MediaBuyOrderActivity activity) {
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
        // The count uses trimmed text: with maxLength 200, "  ab " shows "2/200" and text of only
        // spaces shows "0/200".
        if (TextUtils.isEmpty(s.toString().trim())) {
            activity.contentLengthView.setText("0/" + activity.maxLength);
        } else {
            activity.contentLengthView.setText(s.toString().trim().length() + "/"
                    + activity.maxLength);
        }
        activity.updateSubmitButton();
    }
}
