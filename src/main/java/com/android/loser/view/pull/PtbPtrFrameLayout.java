package com.android.loser.view.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pull-to-refresh frame of the app. It starts with a text header whose state texts come from the
 * im_* strings; a caller may replace it with setHeaderView, for example with a PtbPtrGifHeader.
 */
public class PtbPtrFrameLayout extends PtrFrameLayout {

    private PtbPtrHeader refreshHeader;
    private boolean hasPtrHandler;

    public PtbPtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtbPtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtbPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeader = new PtbPtrHeader(getContext());
        setHeaderView(refreshHeader);
        addPtrUIHandler(refreshHeader);
    }

    @Override
    public void setPtrHandler(PtrHandler ptrHandler) {
        hasPtrHandler = ptrHandler != null;
        super.setPtrHandler(ptrHandler);
    }

    /**
     * A frame that nobody refreshes (no PtrHandler, for example in a layout shared with a screen
     * that has no pull) passes touches straight to its content instead of pulling a header that
     * would never close.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!hasPtrHandler) {
            return dispatchTouchEventSupper(e);
        }
        return super.dispatchTouchEvent(e);
    }

    /**
     * The frame's scroll animation posts itself again until its Scroller finishes. Each step is
     * posted for the next animation frame, so time passes between the steps (a plain post would
     * run the next step at once).
     */
    @Override
    public boolean post(Runnable action) {
        postOnAnimation(action);
        return true;
    }

    /**
     * The default text header, so callers can change its state texts.
     */
    public PtbPtrHeader getRefreshHeader() {
        return refreshHeader;
    }
}
