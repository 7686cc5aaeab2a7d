/*
 * Caps edited text by a weighted length, trimming an inserted source to the longest prefix that
 * fits and rejecting it outright when the untouched text is already over the budget.
 */
package com.android.loser.view;

import android.text.InputFilter;
import android.text.Spanned;

public class ByteLengthInputFilter implements InputFilter {
    private int maxLength = 10;

    public ByteLengthInputFilter(int max) {
        maxLength = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                               int dend) {
        // ASCII characters count as 1, all others as 2
        int inputCount = 0;

        int i = 0;
        while (inputCount <= maxLength && i < dest.length()) {
            if (i >= dstart && i < dend) {
                i++;
            } else if ((int) dest.charAt(i++) < 0x80) {
                inputCount += 1;
            } else {
                inputCount += 2;
            }
        }

        // When the text kept outside the replaced range already exceeds the budget, the edit is
        // rejected by returning an empty replacement.
        if (inputCount > maxLength) {
            return "";
        }

        i = 0;
        // The source is counted on top of the current text outside the range it replaces.
        while (inputCount <= maxLength && i < source.length()) {
            if ((int) source.charAt(i++) < 0x80) {
                inputCount += 1;
            } else {
                inputCount += 2;
            }
        }
        if (inputCount > maxLength) {
            // The loop stops just after the character that overflowed, so it is dropped: with max
            // 4, kept text "ab" (2) and source "c中", the count goes 3 then 5, and "c" is returned.
            return source.subSequence(0, i - 1);
        }
        return source.subSequence(0, i);
    }
}
