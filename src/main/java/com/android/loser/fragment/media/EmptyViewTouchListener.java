package com.android.loser.fragment.media;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the empty tip below the shared header: a press drops the focus of the host's focused
 * view, as a drag of the list does; the tip itself still gets the touch (its retry click).
 */
class EmptyViewTouchListener implements View.OnTouchListener {

	private final BaseHeaderFragment fragment;

	EmptyViewTouchListener(BaseHeaderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && fragment.getActivity() != null) {
			View focused = fragment.getActivity().getCurrentFocus();
			if (focused != null) {
				focused.clearFocus();
			}
		}
		return false;
	}
}
