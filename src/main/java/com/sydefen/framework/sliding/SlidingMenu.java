package com.sydefen.framework.sliding;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * A menu behind the content: the content slides to the right to show the menu, leaving
 * behindOffset pixels of itself on screen.
 */
public class SlidingMenu extends FrameLayout {

	/** Only a drag that starts at the left edge of the content opens the menu. */
	public static final int TOUCHMODE_MARGIN = 0;
	/** A drag anywhere on the content opens the menu. */
	public static final int TOUCHMODE_FULLSCREEN = 1;
	/** The menu opens only from code. */
	public static final int TOUCHMODE_NONE = 2;

	private static final int SCROLL_DURATION = 250;
	private static final int MARGIN_DP = 48;

	public interface OnOpenListener {
		/** The menu starts to open. */
		void onOpen();
	}

	public interface OnOpenedListener {
		/** The menu is fully shown. */
		void onOpened();
	}

	public interface OnCloseListener {
		/** The menu starts to close. */
		void onClose();
	}

	public interface OnClosedListener {
		/** The menu is fully hidden. */
		void onClosed();
	}

	public interface OnScrollListener {
		/** The content moved; percentOpen runs from 0 (closed) to 1 (open). */
		void onScroll(float percentOpen);
	}

	private final FrameLayout behindLayout;
	private final View fadeView;
	private final FrameLayout aboveLayout;
	private final Scroller scroller;
	private final int touchSlop;
	private final int minFlingVelocity;
	private final int marginWidth;

	private int behindOffset;
	private float fadeDegree;
	private boolean fadeEnabled = true;
	private float behindScrollScale = 0.33f;
	private int touchModeAbove = TOUCHMODE_MARGIN;

	private OnOpenListener openListener;
	private OnOpenedListener openedListener;
	private OnCloseListener closeListener;
	private OnClosedListener closedListener;
	private OnScrollListener scrollListener;

	/** How far the content is slid to the right, 0 when the menu is closed. */
	private int contentOffset;
	private boolean menuShowing;
	private boolean dragging;
	private float downX;
	private float downY;
	private float lastX;
	private VelocityTracker velocityTracker;

	public SlidingMenu(Context context) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
		marginWidth = (int) (MARGIN_DP * density);
		scroller = new Scroller(context, new DecelerateInterpolator());

		behindLayout = new FrameLayout(context);
		fadeView = new View(context);
		fadeView.setBackgroundColor(Color.BLACK);
		fadeView.setAlpha(0f);
		aboveLayout = new FrameLayout(context);
		addView(behindLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(fadeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(aboveLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		behindLayout.setVisibility(View.INVISIBLE);
	}

	/** The view in front, which slides. */
	public void setContent(View view) {
		aboveLayout.removeAllViews();
		detach(view);
		aboveLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** The menu behind the content, inflated from a layout. */
	public void setMenu(int layoutResId) {
		setMenu(LayoutInflater.from(getContext()).inflate(layoutResId, behindLayout, false));
	}

	public void setMenu(View view) {
		behindLayout.removeAllViews();
		detach(view);
		behindLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** How much of the content stays on screen when the menu is open, from a dimension. */
	public void setBehindOffsetRes(int resId) {
		setBehindOffset(getResources().getDimensionPixelSize(resId));
	}

	public void setBehindOffset(int offset) {
		behindOffset = offset;
		requestLayout();
	}

	/** How dark the menu is while the content still covers it, 0 to 1. */
	public void setFadeDegree(float degree) {
		fadeDegree = degree;
		applyOffset();
	}

	public void setFadeEnabled(boolean enabled) {
		fadeEnabled = enabled;
		applyOffset();
	}

	/** How far the menu moves per pixel that the content moves, 0 (still) to 1 (with it). */
	public void setBehindScrollScale(float scale) {
		behindScrollScale = scale;
		applyOffset();
	}

	/** TOUCHMODE_MARGIN, TOUCHMODE_FULLSCREEN or TOUCHMODE_NONE. */
	public void setTouchModeAbove(int mode) {
		touchModeAbove = mode;
	}

	public void setOnOpenListener(OnOpenListener listener) {
		openListener = listener;
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		openedListener = listener;
	}

	public void setOnCloseListener(OnCloseListener listener) {
		closeListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		closedListener = listener;
	}

	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	/** Slides the content away to show the menu. */
	public void showMenu() {
		if (openListener != null) {
			openListener.onOpen();
		}
		menuShowing = true;
		smoothScrollTo(getMaxOffset());
	}

	/** Slides the content back over the menu. */
	public void showContent() {
		if (closeListener != null) {
			closeListener.onClose();
		}
		menuShowing = false;
		smoothScrollTo(0);
	}

	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	private static void detach(View view) {
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	private int getMaxOffset() {
		return Math.max(0, getWidth() - behindOffset);
	}

	private float getPercentOpen() {
		int max = getMaxOffset();
		return max == 0 ? 0f : (float) contentOffset / max;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// An open menu stays open at the new width.
		scroller.forceFinished(true);
		setContentOffset(menuShowing ? getMaxOffset() : 0);
	}

	private void setContentOffset(int offset) {
		int clamped = Math.max(0, Math.min(offset, getMaxOffset()));
		if (clamped == contentOffset) {
			applyOffset();
			return;
		}
		contentOffset = clamped;
		applyOffset();
		if (scrollListener != null) {
			scrollListener.onScroll(getPercentOpen());
		}
	}

	private void applyOffset() {
		float percent = getPercentOpen();
		aboveLayout.setTranslationX(contentOffset);
		behindLayout.setVisibility(contentOffset > 0 ? View.VISIBLE : View.INVISIBLE);
		// The menu starts shifted to the left and moves with the content at behindScrollScale.
		behindLayout.setTranslationX(behindScrollScale * (contentOffset - getMaxOffset()));
		fadeView.setAlpha(fadeEnabled && contentOffset > 0 ? fadeDegree * (1f - percent) : 0f);
	}

	private void smoothScrollTo(int target) {
		scroller.forceFinished(true);
		int dx = target - contentOffset;
		if (dx == 0) {
			onScrollFinished();
			return;
		}
		scroller.startScroll(contentOffset, 0, dx, 0, SCROLL_DURATION);
		removeCallbacks(scrollStep);
		postOnAnimation(scrollStep);
	}

	/** One animation frame of the slide started by smoothScrollTo. */
	private final Runnable scrollStep = new Runnable() {
		@Override
		public void run() {
			if (scroller.isFinished()) {
				return;
			}
			scroller.computeScrollOffset();
			setContentOffset(scroller.getCurrX());
			if (scroller.isFinished()) {
				onScrollFinished();
			} else {
				postOnAnimation(this);
			}
		}
	};

	private void onScrollFinished() {
		if (menuShowing) {
			if (openedListener != null) {
				openedListener.onOpened();
			}
		} else if (closedListener != null) {
			closedListener.onClosed();
		}
	}

	/** Whether a gesture starting at x may move the content. */
	private boolean canStartDrag(float x) {
		if (menuShowing) {
			// With the menu open only the content strip at the right takes the drag.
			return x >= contentOffset;
		}
		switch (touchModeAbove) {
		case TOUCHMODE_FULLSCREEN:
			return true;
		case TOUCHMODE_MARGIN:
			return x <= marginWidth;
		default:
			return false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = ev.getY();
			dragging = false;
			if (!scroller.isFinished()) {
				// A touch during the slide catches the content where it is.
				scroller.forceFinished(true);
				dragging = true;
			}
			// A tap on the visible strip of the content closes the open menu.
			return dragging || (menuShowing && downX >= contentOffset);
		case MotionEvent.ACTION_MOVE:
			if (!dragging && canStartDrag(downX)) {
				float dx = ev.getX() - downX;
				float dy = ev.getY() - downY;
				boolean towardsMenu = menuShowing ? dx < 0 : dx > 0;
				if (towardsMenu && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
					dragging = true;
					lastX = ev.getX();
				}
			}
			return dragging;
		default:
			return dragging;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = ev.getY();
			return menuShowing ? downX >= contentOffset : canStartDrag(downX);
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				setContentOffset((int) (contentOffset + ev.getX() - lastX));
			}
			lastX = ev.getX();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			float velocity = velocityTracker.getXVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			if (!dragging) {
				// A tap: the open menu closes.
				if (menuShowing) {
					showContent();
				}
				return true;
			}
			dragging = false;
			boolean open;
			if (Math.abs(velocity) > minFlingVelocity) {
				open = velocity > 0;
			} else {
				open = getPercentOpen() > 0.5f;
			}
			if (open) {
				showMenu();
			} else {
				showContent();
			}
			return true;
		default:
			return true;
		}
	}
}
