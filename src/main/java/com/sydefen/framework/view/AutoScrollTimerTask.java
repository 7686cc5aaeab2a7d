package com.sydefen.framework.view;

import java.util.TimerTask;

/**
 * Turns the pager to the next page, back to the first after the last. Runs on the timer thread
 * and hands the page change to the main thread.
 */
class AutoScrollTimerTask extends TimerTask {

	final AutoScrollView view;

	AutoScrollTimerTask(AutoScrollView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.post(new Runnable() {
			@Override
			public void run() {
				if (view.pageViews == null || view.pageViews.isEmpty()) {
					return;
				}
				view.currentPage = (view.currentPage + 1) % view.pageViews.size();
				view.setCurrentItem(view.currentPage);
			}
		});
	}
}
