package com.sydefen.framework.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Holds the automatic scrolling while a finger is on the pager and restarts it on release.
 */
class AutoScrollTouchListener implements View.OnTouchListener {

	final AutoScrollView view;

	AutoScrollTouchListener(AutoScrollView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			view.stopScroll();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (view.autoScrollEnabled) {
				view.startTimer();
			}
			break;
		default:
			break;
		}
		// The pager still handles the touch itself.
		return false;
	}
}
