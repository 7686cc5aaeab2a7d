/*
 * Watches a ViewPager for BaseGroupFragment and reports a page as settled only when a scroll ends
 * after a real move. onPageSelected records the page and notifies the fragment and its optional
 * listener. A drag of at least 10% of a page marks a change as pending, and reaching idle calls
 * onPageSettled if a change is pending or forced, then clears both flags.
 */
package com.sydefen.framework.base;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class FragmentPageChangeListener implements OnPageChangeListener {

	final BaseGroupFragment fragment;
	private final float scrollThreshold;
	private int currentPage;
	private int scrollState;
	private boolean pageChangePending;

	FragmentPageChangeListener(BaseGroupFragment fragment) {
		this.fragment = fragment;
		this.scrollThreshold = 0.1F;
		this.currentPage = 0;
		this.scrollState = 0;
		this.pageChangePending = false;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		this.scrollState = state;

		if (state == 0 && (this.pageChangePending || this.fragment.pageChangeForced)) // SCROLL_STATE_IDLE
		{
			this.pageChangePending = false;
			this.fragment.pageChangeForced = false;
			this.fragment.onPageSettled(this.currentPage);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		if (this.scrollState == 1) // SCROLL_STATE_DRAGGING
			if (position >= this.currentPage) {
				if (positionOffset >= this.scrollThreshold) {
					this.pageChangePending = true;
				}
			} else if (1.0F - positionOffset >= this.scrollThreshold)
				this.pageChangePending = true;
	}

	@Override
	public void onPageSelected(int position) {
		this.currentPage = position;
		this.fragment.onPageChanged(position);

		if (fragment.pageSelectedListener != null)
			fragment.pageSelectedListener.onPageSelected(position);
	}

}
