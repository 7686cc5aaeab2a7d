/*
 * A TextWatcher that trims any characters past maxLength in afterTextChanged and moves the cursor
 * to the end.
 */
package com.android.loser.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Cuts the watched field back to maxLength characters.
 */
public class MaxLengthWatcher implements TextWatcher {

    private EditText editText;
    private int maxLength;

    public MaxLengthWatcher(EditText editText, int maxLength) {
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
        // For example, with maxLength 10 and a paste that leaves 13 characters, characters 10 to
        // 12 are deleted. The delete fires this watcher again, which then finds 10 characters and
        // stops.
        if (s.length() > maxLength) {
            s.delete(maxLength, s.length());
            // The cursor is moved to the end, since the trim may have removed the text where it
            // stood.
            editText.setSelection(s.length());
        }
    }
}
