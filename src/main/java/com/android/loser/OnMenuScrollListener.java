package com.android.loser;

import com.sydefen.framework.sliding.SlidingMenu;

/**
 * Keeps how far the menu is open, 0 to 1.
 */
class OnMenuScrollListener implements SlidingMenu.OnScrollListener {

	final SlidingMainActivity activity;

	OnMenuScrollListener(SlidingMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(float percentOpen) {
		activity.slideOffset = percentOpen;
	}
}
