/*
 * A row's position is one integer, offset: the pixels the content is shifted left, from 0 when
 * closed up to the menu's width when open. SwipeMenuListView feeds touches in through onSwipe; the
 * Scroller animates offset toward 0 or the menu width, and computeScroll sends each step through
 * setOffset, which lays out both children again. state holds where the row is headed and is set
 * when an animation starts, so isOpen is already true while the row is still opening.
 */
package com.android.loser.view.swipe;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Scroller;

/**
 * A list row: the adapter's view with its menu beside it on the right. Sliding the row left by up
 * to the menu's width uncovers the menu.
 */
class SwipeMenuLayout extends ViewGroup {

    private static final int STATE_CLOSE = 0;
    private static final int STATE_OPEN = 1;
    /**
     * Scroller durations are in milliseconds.
     */
    private static final int ANIM_DURATION = 300;

    private final View contentView;
    private final SwipeMenuView menuView;
    private final Scroller scroller;
    private int state = STATE_CLOSE;
    private int offset;
    private float downX;
    /**
     * Offset at ACTION_DOWN, so dragging a row that is already open continues from where it
     * stands.
     */
    private int downOffset;
    private int position;
    private boolean swipeEnable = true;

    SwipeMenuLayout(View contentView, SwipeMenuView menuView) {
        super(contentView.getContext());
        this.contentView = contentView;
        this.menuView = menuView;
        menuView.setLayout(this);
        scroller = new Scroller(getContext());
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(contentView);
        addView(menuView);
    }

    View getContentView() {
        return contentView;
    }

    int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    boolean isOpen() {
        return state == STATE_OPEN;
    }

    /**
     * Follows the finger from ACTION_DOWN; on ACTION_UP the row settles open when more than half of
     * the menu shows, else closed.
     */
    boolean onSwipe(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downOffset = offset;
                // Stops a running animation so the drag starts from the current offset rather than
                // being overwritten by the next computeScroll step.
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (swipeEnable) {
                    // Example with a 200 px menu: down at x=300 with offset 0, a move to x=180
                    // gives 120; a move to x=50 gives 250, clamped to 200; a move right of the
                    // down point gives a negative value, clamped to 0.
                    int newOffset = downOffset + (int) (downX - event.getX());
                    setOffset(Math.max(0, Math.min(newOffset, menuView.getMenuWidth())));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Example with a 200 px menu: release at offset 101 opens, at 100 closes. A row
                // whose swipe is disabled closes here whatever its offset.
                if (swipeEnable && offset > menuView.getMenuWidth() / 2) {
                    smoothOpenMenu();
                } else {
                    smoothCloseMenu();
                }
                break;
        }
        return true;
    }

    void smoothOpenMenu() {
        state = STATE_OPEN;
        // Only the remaining distance is animated, yet the duration stays 300 ms however far the
        // row has to travel.
        scroller.startScroll(offset, 0, menuView.getMenuWidth() - offset, 0, ANIM_DURATION);
        postInvalidate();
    }

    void smoothCloseMenu() {
        state = STATE_CLOSE;
        scroller.startScroll(offset, 0, -offset, 0, ANIM_DURATION);
        postInvalidate();
    }

    /**
     * Jumps to closed with no animation; SwipeMenuAdapter uses it on recycled rows.
     */
    void closeMenu() {
        scroller.forceFinished(true);
        state = STATE_CLOSE;
        setOffset(0);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            setOffset(scroller.getCurrX());
            postInvalidate();
        }
    }

    /**
     * Moves the children directly with layout() instead of requestLayout, so an animation step
     * needs no measure pass.
     */
    private void setOffset(int offset) {
        this.offset = offset;
        layoutChildren();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        LayoutParams lp = contentView.getLayoutParams();
        int contentHeightSpec;
        // A fixed content height is kept; wrap_content or match_parent is measured unbounded, so
        // the row takes the content's own height and the menu is stretched to it.
        if (lp != null && lp.height >= 0) {
            contentHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        } else {
            contentHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), contentHeightSpec);
        int height = contentView.getMeasuredHeight();
        menuView.measure(MeasureSpec.makeMeasureSpec(menuView.getMenuWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    private void layoutChildren() {
        int width = getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        // Both children slide together. Example: width 720 and offset 150 put the content at
        // -150..570 and the menu's left edge at 570, so 150 px of the menu shows.
        contentView.layout(-offset, 0, width - offset, height);
        menuView.layout(width - offset, 0, width - offset + menuView.getMeasuredWidth(), height);
    }
}
