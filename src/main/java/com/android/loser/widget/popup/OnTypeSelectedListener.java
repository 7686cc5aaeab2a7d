package com.android.loser.widget.popup;

/**
 * Receives the type picked in a TypePickerPopup.
 */
public interface OnTypeSelectedListener {
    void onTypeSelected(String type);
}
