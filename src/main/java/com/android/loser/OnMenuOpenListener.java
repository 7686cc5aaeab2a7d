/*
 * Sets SlidingMainActivity's menuOpened flag as soon as the menu starts opening, before it is
 * fully shown.
 */
package com.android.loser;

import com.sydefen.framework.sliding.SlidingMenu;

/**
 * The menu starts to open.
 */
class OnMenuOpenListener implements SlidingMenu.OnOpenListener {

	final SlidingMainActivity activity;

	OnMenuOpenListener(SlidingMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOpen() {
		activity.menuOpened = true;
	}
}
