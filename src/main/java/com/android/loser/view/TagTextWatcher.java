package com.android.loser.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.android.loser.domain.media.MediaTag;

/**
 * Typing in a TagsFlowLayout's input drops the selection of its tags, so the next backspace edits
 * the text rather than removing a tag.
 */
class TagTextWatcher implements TextWatcher {

	final TagsFlowLayout layout;

	TagTextWatcher(TagsFlowLayout layout) {
		this.layout = layout;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (TextUtils.isEmpty(s)) {
			return;
		}
		// The input is the last child; the tags come before it.
		for (int i = 0; i < layout.getChildCount() - 1; i++) {
			View tagView = layout.getChildAt(i);
			if (tagView.isSelected()) {
				tagView.setSelected(false);
				((MediaTag) tagView.getTag()).setSelected(false);
			}
		}
	}
}
