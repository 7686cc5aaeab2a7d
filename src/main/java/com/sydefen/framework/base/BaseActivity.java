/*
 * Base FragmentActivity that gives each screen a fixed startup order, swipe-back support,
 * analytics page tracking and slide transitions. onCreate sets context, a WeakHandler and a tag
 * from the class name, builds the swipe-back helper, then calls initViews, applies the enter
 * animation, and calls initData and initListeners in that order. onResume and onPause report the
 * page by its simple class name, and finish plays whichever exit animation isTransitionEnabled
 * selects. Fragment helpers replace, stack or switch fragments within one container id.
 */
package com.sydefen.framework.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;

import com.sydefen.framework.AnimResIds;
import com.sydefen.framework.analytics.Analytics;
import com.sydefen.framework.util.ToastUtil;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

/**
 * 
 * Base activity. 
 *
 */
public abstract class BaseActivity extends FragmentActivity implements
		View.OnClickListener, MessageReceiver 
{
	
	public Context context;
	protected String tag = "TAG";
	private View contentView;

	public WeakHandler handler;
	
	private SwipeBackActivityHelper swipeBackHelper;
	/**
	 * Edge width in dp; initSwipeBack converts it to pixels for the current screen density.
	 */
	private final int edgeSize = 10; //dp. Add support of swipe back finish.

	/**
	 * Initialize views.
	 */
	protected abstract void initViews();

	/**
	 * Initialize data.
	 */
	protected abstract void initData();

	/**
	 * Initialize listeners.
	 */
	protected abstract void initListeners();

	private View inflateView(int resId) {
		return LayoutInflater.from(this).inflate(resId, null);
	}

	protected boolean isTransitionEnabled() {
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause(); 
		trackPagePause(); 
	}

	@Override
	protected void onResume() {
		super.onResume();
		trackPageResume();
	} 

	protected void trackPageResume() {
		// The page name is the concrete subclass's simple name, the same string stored in tag.
		Analytics.onPageStart( this.getClass().getSimpleName());
		Analytics.onResume(this);
	}
	
	protected void trackPagePause() {
		Analytics.onPageEnd(this.getClass().getSimpleName());
		Analytics.onPause(this);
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
		// Inflates with no parent, then goes through the View overload so contentView is recorded
		// either way.
		setContentView(inflateView(resId));
	}

	@Override
	public void setContentView(View view) {
		contentView = view;
		super.setContentView(contentView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		handler = new WeakHandler(this);
		tag = this.getClass().getSimpleName();
		// Built before initViews, because findViewById falls back to swipeBackHelper and
		// getSwipeBackLayout reads it, and both may be used from initViews.
		initSwipeBack();
		initViews();
		applyEnterAnimation();
		initData();
		initListeners();
	}
	
	private void initSwipeBack() {
		swipeBackHelper = new SwipeBackActivityHelper(this);
		swipeBackHelper.onActivityCreate();
		// Set the size of the edges on which the left-right gesture is sensible
        final float density = getResources().getDisplayMetrics().density;
        // Converts dp to pixels with rounding: at density 1.5, 10 * 1.5 + 0.5 = 15.5, which is
        // cast to 15 px; at 2.75, 27.5 + 0.5 = 28.0 gives 28 px.
        getSwipeBackLayout().setEdgeSize((int) (density * edgeSize + 0.5f));
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        // Only the left edge is tracked, and the gesture stays off unless a subclass overrides
        // isSwipeEnabledByDefault to return true.
        setSwipeGestureEnabled(isSwipeEnabledByDefault());
	}
	
	protected boolean isSwipeEnabledByDefault() { return false; }

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish so that overridePendingTransition applies to the closing
		// transition.
		applyExitAnimation();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The helper's post-create step runs only after onCreate has set the content view.
		swipeBackHelper.onPostCreate();
	}

	@Override
	public View findViewById(int id) {
		// Searches the activity's own hierarchy first and asks the swipe-back helper only when
		// nothing is found there.
		View view = super.findViewById(id);
		if (view == null) {
			view = swipeBackHelper.findViewById(id);
		}
		return view;
	}

	public SwipeBackLayout getSwipeBackLayout() {
		return swipeBackHelper.getSwipeBackLayout();
	}

	public void setSwipeGestureEnabled(boolean allowGesture) {
		getSwipeBackLayout().setEnableGesture(allowGesture);
	}

	/** Show message notification.*/
	public void showToast(String msg) {
		ToastUtil.show3(msg);
	}

	/**
	 * Replace fragment.
	 * @param fragment
	 * @param rsId
	 */
	public void replaceFragment(Fragment fragment, int rsId) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(rsId, fragment);
		// commitAllowingStateLoss lets the replace go through even after state has been saved,
		// with the risk that it is lost if the activity is later restored.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Adds fragment to the container over what it shows, which is hidden (kept, with its state).
	 * Committed at once, so the next add finds this one.
	 */
	public void addFragment(Fragment fragment, int rsId) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Only the fragment the container currently reports is hidden; fragments stacked earlier
		// were hidden by earlier calls.
		Fragment shown = getSupportFragmentManager().findFragmentById(rsId);
		if (shown != null) {
			transaction.hide(shown);
		}
		transaction.add(rsId, fragment);
		transaction.commitNowAllowingStateLoss();
	}

	/**
	 * Shows to in place of from, both added to the container: from is hidden, not removed.
	 */
	public void switchFragment(int rsId, Fragment from, Fragment to) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Adding only when to is not yet added means switching back to an existing fragment shows
		// it instead of adding it a second time.
		if (!to.isAdded()) {
			transaction.add(rsId, to);
		}
		transaction.hide(from).show(to);
		transaction.commitAllowingStateLoss();
	}
 

}
