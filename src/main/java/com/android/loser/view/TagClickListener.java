package com.android.loser.view;

import android.view.View;

import com.android.loser.domain.media.MediaTag;

/**
 * A tapped tag of a TagsFlowLayout toggles its selection; a selected tag goes with the next
 * backspace in the input.
 */
class TagClickListener implements View.OnClickListener {

	final TagsFlowLayout layout;

	TagClickListener(TagsFlowLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		v.setSelected(!v.isSelected());
		((MediaTag) v.getTag()).setSelected(v.isSelected());
	}
}
