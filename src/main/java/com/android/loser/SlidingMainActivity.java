/*
 * Sets up the app's sliding-menu shell. setupSlidingMenu puts HomeFragment in the main content
 * frame and LeftFragment in the menu frame behind it. It then sets the SlidingMenu's offset, fade,
 * scroll scale, touch mode and background, and attaches open, close, opened, closed and scroll
 * listeners, each built with this activity. The layout, listener, data and click hooks do nothing
 * beyond setting the content view.
 */
package com.android.loser;

import android.content.res.Resources;
import android.view.View;

import com.android.loser.fragment.HomeFragment;
import com.android.loser.fragment.LeftFragment;
import com.sydefen.framework.base.BaseSlidingActivity;
import com.sydefen.framework.sliding.SlidingMenu;
import com.sydefen.framework.view.MenuIndicator;
import com.shvnya.ptb.R;

public class SlidingMainActivity extends BaseSlidingActivity {

	float slideOffset;
	boolean menuOpened;
	MenuIndicator menuShadow;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_main_sliding);
	}

	@Override
	protected void initListeners() {
		
	}

	@Override
	protected void initData() {
		
	}
	
	@Override
	protected void setupSlidingMenu() {
		fragmentManager.beginTransaction().replace(R.id.activity_main_content_fl, new HomeFragment()).commit();
		setBehindContentView(R.layout.menu_layout);
		fragmentManager.beginTransaction().replace(R.id.menu_layout_fl, new LeftFragment()).commit();
		
		Resources res = getResources();
		// The indicator is built from the activity's resources with the flag true and coloured
		// white, and is kept in menuShadow.
		menuShadow = new MenuIndicator(res, true);
		menuShadow.setColor(res.getColor(R.color.white));
		SlidingMenu sm = getSlidingMenu();
		// 整个sm在屏幕中的偏移距离，相当于左右虚框
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// 左右两侧的渐暗程度
		sm.setFadeDegree(0.25f);
		sm.setFadeEnabled(false);
		// The menu behind scrolls a quarter as far as the content above it while the menu slides.
		sm.setBehindScrollScale(0.25f);
		sm.setTouchModeAbove(1);
		sm.setBackgroundResource(R.color.gray_4f5569);
		// All five listeners receive this activity, so their callbacks can reach it.
		sm.setOnOpenListener(new OnMenuOpenListener(this));
		sm.setOnCloseListener(new OnMenuCloseListener(this));
		sm.setOnOpenedListener(new OnMenuOpenedListener(this));
		sm.setOnScrollListener(new OnMenuScrollListener(this));
		sm.setOnClosedListener(new OnMenuClosedListener(this));
		sm.setMenu(R.layout.menu_layout);
	}

	@Override
	public void onClick(View v) {
		
	}

}
