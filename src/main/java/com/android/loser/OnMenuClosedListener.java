/*
 * When the menu has fully closed, marks SlidingMainActivity's menu as shut and resets its slide
 * offset to 0.
 */
package com.android.loser;

import com.sydefen.framework.sliding.SlidingMenu;

/**
 * The menu is fully hidden.
 */
class OnMenuClosedListener implements SlidingMenu.OnClosedListener {

	final SlidingMainActivity activity;

	OnMenuClosedListener(SlidingMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClosed() {
		activity.menuOpened = false;
		activity.slideOffset = 0f;
	}
}
