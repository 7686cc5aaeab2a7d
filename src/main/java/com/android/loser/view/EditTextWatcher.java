package com.android.loser.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Base watcher of an amount field: keeps at most two decimals and turns a leading "." into "0.".
 * Subclasses override afterTextChanged, call super first and then react to the cleaned text.
 */
public class EditTextWatcher implements TextWatcher {

    protected EditText editText;

    public EditTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (text.startsWith(".")) {
            s.insert(0, "0");
            return;
        }
        int dot = text.indexOf('.');
        // For example "12.345" becomes "12.34".
        if (dot >= 0 && text.length() - dot - 1 > 2) {
            s.delete(dot + 3, text.length());
        }
    }
}
