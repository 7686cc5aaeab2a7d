/*
 * Clears SlidingMainActivity's menuOpened flag as soon as the menu starts closing, before the
 * animation ends.
 */
package com.android.loser;

import com.sydefen.framework.sliding.SlidingMenu;

/**
 * The menu starts to close.
 */
class OnMenuCloseListener implements SlidingMenu.OnCloseListener {

	final SlidingMainActivity activity;

	OnMenuCloseListener(SlidingMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClose() {
		activity.menuOpened = false;
	}
}
