package com.sydefen.framework.base;

import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.sydefen.framework.sliding.SlidingMenu;

/**
 * A screen whose content lies over a sliding menu. Subclasses set the content in initLayout and
 * the menu in setupSlidingMenu.
 */
public abstract class BaseSlidingActivity extends BaseActivity {

	protected FragmentManager fragmentManager;
	private SlidingMenu slidingMenu;

	/** Sets the content view. */
	protected abstract void initLayout();

	/** Sets the menu with setBehindContentView and configures getSlidingMenu(). */
	protected abstract void setupSlidingMenu();

	@Override
	protected void initViews() {
		fragmentManager = getSupportFragmentManager();
		slidingMenu = new SlidingMenu(this);
		initLayout();
		setupSlidingMenu();
	}

	@Override
	public void setContentView(View view) {
		// The content goes in front of the menu; the window shows the sliding menu.
		slidingMenu.setContent(view);
		super.setContentView(slidingMenu);
	}

	/** The menu behind the content. */
	public void setBehindContentView(int layoutResId) {
		slidingMenu.setMenu(layoutResId);
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	@Override
	public void onMessage(Message msg) {
	}
}
