/*
 * When the menu is fully shown, marks SlidingMainActivity's menu as open and pins its slide offset
 * at 1.
 */
package com.android.loser;

import com.sydefen.framework.sliding.SlidingMenu;

/**
 * The menu is fully shown.
 */
class OnMenuOpenedListener implements SlidingMenu.OnOpenedListener {

	final SlidingMainActivity activity;

	OnMenuOpenedListener(SlidingMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOpened() {
		activity.menuOpened = true;
		activity.slideOffset = 1f;
	}
}
