package com.android.loser.view;

import android.view.KeyEvent;
import android.view.View;

/**
 * Keys of a TagsFlowLayout's input: backspace on an empty input selects and then removes the last
 * tag, Enter turns the input into a tag.
 */
class TagKeyListener implements View.OnKeyListener {

	final TagsFlowLayout layout;

	TagKeyListener(TagsFlowLayout layout) {
		this.layout = layout;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() != KeyEvent.ACTION_DOWN) {
			return false;
		}
		if (keyCode == KeyEvent.KEYCODE_DEL) {
			return layout.handleBackspace();
		}
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			return layout.addTagFromInput();
		}
		return false;
	}
}
