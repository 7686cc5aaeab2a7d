package com.sydefen.framework.view;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

/**
 * Moves the highlighted dot to the selected page and keeps the view's page counters in step, so
 * the timer goes on from the page the user left it at.
 */
class AutoScrollPageListener implements ViewPager.OnPageChangeListener {

	final AutoScrollView view;
	private final LinearLayout dotLayout;
	private final int dotId;
	private final int offResId;
	private final int onResId;

	AutoScrollPageListener(AutoScrollView view, LinearLayout dotLayout, int dotId, int offResId, int onResId) {
		this.view = view;
		this.dotLayout = dotLayout;
		this.dotId = dotId;
		this.offResId = offResId;
		this.onResId = onResId;
	}

	@Override
	public void onPageSelected(int position) {
		dotLayout.getChildAt(view.lastPosition).findViewById(dotId).setBackgroundResource(offResId);
		dotLayout.getChildAt(position).findViewById(dotId).setBackgroundResource(onResId);
		view.lastPosition = position;
		view.currentPage = position;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
