package com.sydefen.framework.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * Gives a ViewPager a scroller of fixed duration, so a page change takes the same time whatever
 * the distance.
 */
class ScrollerSpeedSetter {

	private final Context context;

	ScrollerSpeedSetter(Context context) {
		this.context = context;
	}

	void setScrollDuration(ViewPager pager, int duration) {
		try {
			// ViewPager keeps its scroller in a private field; it is replaced in place.
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			field.set(pager, new FixedDurationScroller(context, duration));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static class FixedDurationScroller extends Scroller {

		private final int duration;

		FixedDurationScroller(Context context, int duration) {
			super(context, new DecelerateInterpolator());
			this.duration = duration;
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
			super.startScroll(startX, startY, dx, dy, duration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			super.startScroll(startX, startY, dx, dy, duration);
		}
	}
}
