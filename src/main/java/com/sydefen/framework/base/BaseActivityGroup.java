/*
 * Base ActivityGroup with BaseActivity's startup order minus listeners and swipe-back. onCreate
 * sets the tag and a WeakHandler, calls initViews, applies the enter animation, then calls
 * initData. onResume and onPause report to Analytics without page names, and finish plays the exit
 * animation chosen by isTransitionEnabled.
 */
package com.sydefen.framework.base;

import android.app.ActivityGroup;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.sydefen.framework.AnimResIds;
import com.sydefen.framework.analytics.Analytics;

/**
 * 
 * Base ActivityGroup. 
 *
 */
public abstract class BaseActivityGroup extends ActivityGroup implements View.OnClickListener, MessageReceiver
{

    /**
     * Typed as Handler but assigned a WeakHandler in onCreate, which hands messages to this
     * group's onMessage only while the group is still reachable.
     */
    protected Handler handler;
	protected String tag = "TAG";

	protected abstract void initViews();

	protected abstract void initData();

	private View inflateView(int resId) {
		return LayoutInflater.from(this).inflate(resId, null);
	}

	protected boolean isTransitionEnabled() {
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
	    Analytics.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	    Analytics.onResume(this);
	}

	protected void applyEnterAnimation() {
		if (isTransitionEnabled()) {
			overridePendingTransition(AnimResIds.transitionEnter, AnimResIds.idle);
		} else {
			overridePendingTransition(AnimResIds.plainEnter, AnimResIds.idle);
		}
	}

	protected void applyExitAnimation() {
		if (isTransitionEnabled()) {
			overridePendingTransition(AnimResIds.idle, AnimResIds.transitionExit);
		} else {
			overridePendingTransition(AnimResIds.idle, AnimResIds.plainExit);
		}
	}

	@Override
	public void setContentView(int resId) {
		// Inflates with a null parent and hands the resulting view to the superclass.
		super.setContentView(inflateView(resId));
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tag = this.getClass().getSimpleName();
		handler = new WeakHandler(this);
		initViews();
		applyEnterAnimation();
		initData();
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish so the pending transition applies to the closing animation.
		applyExitAnimation();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

}
