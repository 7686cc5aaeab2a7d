/*
 * Shows the soft keyboard for an EditText; focusAndShowKeyboard posts it with a delay after
 * focusing the field.
 */
package com.android.loser.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class ShowKeyboardRunnable implements Runnable {
	final EditText input;
	
	ShowKeyboardRunnable(EditText editText) {
		input = editText;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager)input.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput (input, 0);
	}

}
