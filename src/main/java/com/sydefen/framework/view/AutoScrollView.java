/*
 * Runs a ViewPager that flips through a given list of page views on a Timer and keeps a row of dot
 * indicators in step. start stores the activity, pages and interval, inflates the dots and sets
 * the adapter. Only when the interval is non-zero and there are at least two pages does it also
 * start the timer and a touch listener. stopScroll and startTimer share scrollTimer, so scrolling
 * can be cancelled and started again.
 */
package com.sydefen.framework.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sydefen.framework.DotResources;
import com.sydefen.framework.LayoutIds;
import com.sydefen.framework.ViewIds;
import com.sydefen.framework.util.Logger;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 自动滚动的ViewPager
 * 
 */
public class AutoScrollView extends ViewPager {

	int scrollInterval = 0;// 滚动间隔
	int currentPage = 0;
	int lastPosition = 0;
	Activity activity;
	List<View> pageViews;
	Timer scrollTimer;

	boolean autoScrollEnabled = true;

	public AutoScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 设置标签
	private void initDots(LinearLayout layout) {
		// A null layout or an empty page list gives no dots and no page-change listener.
		if (layout == null || pageViews == null || pageViews.size() <= 0) {
			return;
		}

		int dotLayoutId = LayoutIds.dotItem;
		int dotId = ViewIds.dot;
		int onResId = DotResources.dotFocused;
		int unOnResId = DotResources.dotNormal;
		LayoutInflater inflate = LayoutInflater.from(activity);
		for (int i = 0; i < pageViews.size(); i++) {
			// One dot per page, appended after any children the layout already holds.
			View dotView = inflate.inflate(dotLayoutId, null);
			layout.addView(dotView);
		}

		// Marks the first dot focused to match the initial page.
		layout.getChildAt(0).findViewById(dotId).setBackgroundResource(onResId);
		setOnPageChangeListener(new AutoScrollPageListener(this, layout, dotId, unOnResId, onResId));
	}

	/** 停止滚动 */
	public void stopScroll() {
		if (null != scrollTimer) {
			scrollTimer.cancel();
			scrollTimer = null;
		}
	}

	/**
	 * 开始滚动
	 * 
	 * @param activity : 当前的Activity
	 * @param contentViews ：视图
	 * @param interval ：视图切换间隔时间
	 * @param dotLayout ：标签dot布局
	 */
	public void start(Activity activity, List<View> contentViews, int interval, LinearLayout dotLayout) {
		this.activity = activity;
		this.pageViews = contentViews;
		this.scrollInterval = interval;
		initDots(dotLayout);

		PagerViewAdapter viewAdapter = new PagerViewAdapter(this);
		setAdapter(viewAdapter);
		// contentViews must be non-null here, even though initDots accepts null.
		if (interval != 0 && contentViews.size() > 1) {
			// 设置滚动速度
			ScrollerSpeedSetter scrollerSpeedSetter = new ScrollerSpeedSetter(activity);
			scrollerSpeedSetter.setScrollDuration(this, 1000);
			startTimer();
			setOnTouchListener(new AutoScrollTouchListener(this));
		}
	}

	// 开始计数器
	public void startTimer() {
		// The null check makes repeated calls harmless; stopScroll clears the field so a later
		// call builds a new Timer. The first run comes after one interval, then once every
		// interval.
		if (scrollTimer == null) {
			scrollTimer = new Timer();
			TimerTask timerTask = new AutoScrollTimerTask(this);
			scrollTimer.schedule(timerTask, scrollInterval, scrollInterval);
			Logger.debug("mScrollTime=" + scrollInterval);
		}
	}

}
