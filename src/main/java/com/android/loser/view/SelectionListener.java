/*
 * Single-method callback that reports a selection as an int id.
 */
package com.android.loser.view;

public interface SelectionListener {

    void onSelected(int selectionId);
}
