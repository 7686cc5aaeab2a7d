/*
 * Decides in onTouchEvent, per gesture, whether a touch swipes a row or scrolls the list: the
 * first move past a small slop on either axis fixes touchState, vertical checked first. During a
 * horizontal gesture each event goes to the touched SwipeMenuLayout and the list itself gets
 * ACTION_CANCEL, so it neither scrolls nor clicks. touchView and touchPosition keep the one open
 * row between gestures; a later down on that row drags it again, a down on any other spot only
 * closes it. setAdapter wraps the caller's adapter, which calls back into createMenu for new rows;
 * onMenuItemClick closes a row unless the listener keeps it open.
 */
package com.android.loser.view.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows slide left to show a menu built by the SwipeMenuCreator. A click on a menu
 * item calls the OnSwipeMenuItemClickListener with the row's position, the menu and the item's
 * index.
 */
public class SwipeMenuListView extends ListView {

    public static final int TOUCH_STATE_NONE = 0;
    public static final int TOUCH_STATE_X = 1;
    public static final int TOUCH_STATE_Y = 2;

    /**
     * What the current gesture is: none yet, a horizontal swipe (X) or a vertical scroll (Y).
     */
    public int touchState = TOUCH_STATE_NONE;

    /**
     * Slop in pixels, 3 dp across and 5 dp down; since vertical is checked first, a diagonal move
     * past both counts as a scroll.
     */
    private int maxX;
    private int maxY;
    private float downX;
    private float downY;
    /**
     * -1 when no row is tracked; pointToPosition also gives -1 for a touch outside every row.
     */
    private int touchPosition = -1;
    /**
     * The row being swiped or left open, null when none.
     */
    private SwipeMenuLayout touchView;
    private SwipeMenuCreator menuCreator;
    private OnSwipeMenuItemClickListener menuItemClickListener;

    public SwipeMenuListView(Context context) {
        super(context);
        init();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // applyDimension's result is truncated by the cast: at density 1.5, 3 dp is 4.5 and
        // becomes 4 px.
        maxX = dp2px(3);
        maxY = dp2px(5);
    }

    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // null is passed through unwrapped so the list can still be cleared.
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(adapter, this));
    }

    /**
     * Only rows created after this call get menus from it; rows built earlier, including recycled
     * ones, keep what they had, an empty menu if no creator was set then.
     */
    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    void createMenu(SwipeMenu menu) {
        if (menuCreator != null) {
            menuCreator.create(menu);
        }
    }

    /**
     * With no listener the row always closes; a listener returning true keeps it open.
     */
    void onMenuItemClick(SwipeMenuLayout layout, SwipeMenu menu, int index) {
        boolean keepOpen = false;
        if (menuItemClickListener != null) {
            keepOpen = menuItemClickListener.onMenuItemClick(layout.getPosition(), menu, index);
        }
        if (!keepOpen) {
            layout.smoothCloseMenu();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A gesture that did not start on a row layout, or whose row was dropped, is left wholly
        // to ListView.
        if (ev.getAction() != MotionEvent.ACTION_DOWN && touchView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int oldPosition = touchPosition;
                downX = ev.getX();
                downY = ev.getY();
                touchState = TOUCH_STATE_NONE;
                touchPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (touchPosition == oldPosition && touchView != null && touchView.isOpen()) {
                    // The open row is dragged again.
                    touchState = TOUCH_STATE_X;
                    touchView.onSwipe(ev);
                    return true;
                }
                // Null when the down falls outside every row, since getChildAt returns null for an
                // index out of range.
                View view = getChildAt(touchPosition - getFirstVisiblePosition());
                if (touchView != null && touchView.isOpen()) {
                    // A touch elsewhere closes the open row and does nothing else.
                    touchView.smoothCloseMenu();
                    touchView = null;
                    // The list gets a cancel in place of this down, so the touch that closes a row
                    // starts no press or click; the copy from obtain must be recycled.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                // A child that is not a SwipeMenuLayout leaves touchView null, so the rest of the
                // gesture is ListView's own.
                touchView = view instanceof SwipeMenuLayout ? (SwipeMenuLayout) view : null;
                if (touchView != null) {
                    // The down is passed on before the direction is known so the row records its
                    // start point and offset.
                    touchView.onSwipe(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = Math.abs(ev.getY() - downY);
                float dx = Math.abs(ev.getX() - downX);
                if (touchState == TOUCH_STATE_X) {
                    if (touchView != null) {
                        touchView.onSwipe(ev);
                    }
                    // The row reads the event before it is changed in place to a cancel, so the
                    // list drops any pending press or scroll.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(ev);
                    return true;
                } else if (touchState == TOUCH_STATE_NONE) {
                    // Example: a first move with dy 6 px passes the 5 dp slop at density 1, making
                    // the whole gesture a scroll that never moves the row.
                    if (dy > maxY) {
                        touchState = TOUCH_STATE_Y;
                    } else if (dx > maxX) {
                        touchState = TOUCH_STATE_X;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchState == TOUCH_STATE_X) {
                    if (touchView != null) {
                        touchView.onSwipe(ev);
                        // A row left closing stops being tracked; a row heading open stays in
                        // touchView so the next down can find it.
                        if (!touchView.isOpen()) {
                            touchPosition = -1;
                            touchView = null;
                        }
                    }
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(ev);
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A horizontal gesture cancelled by a parent closes its row instead of leaving it
                // half open.
                if (touchState == TOUCH_STATE_X && touchView != null) {
                    touchView.smoothCloseMenu();
                    touchPosition = -1;
                    touchView = null;
                }
                break;
        }
        // Vertical or undecided gestures and a down on a closed row reach ListView unchanged, so
        // scrolling and item clicks keep working.
        return super.onTouchEvent(ev);
    }
}
