package com.android.loser.view.pull;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull-to-refresh frame of the app. It starts with a text header whose state texts come from the
 * im_* strings; a caller may replace it with setHeaderView, for example with a PtbPtrGifHeader.
 */
public class PtbPtrFrameLayout extends PtrFrameLayout {

    private PtbPtrHeader refreshHeader;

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

    /**
     * The default text header, so callers can change its state texts.
     */
    public PtbPtrHeader getRefreshHeader() {
        return refreshHeader;
    }
}
