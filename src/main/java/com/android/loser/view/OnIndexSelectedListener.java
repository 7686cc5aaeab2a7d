/*
 * Callback that reports a chosen index to its listener.
 */
package com.android.loser.view;

public interface OnIndexSelectedListener {
    void onIndexSelected(int index);
}
