package com.android.loser.dialog;

/**
 * Receives the position of the tapped row within the options array given to show.
 */
public interface OnOptionSelectedListener {
	void onOptionSelected(int index);
}
