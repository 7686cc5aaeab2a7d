/*
 * A fixed-size centred child with equal top and bottom padding; it implements no PtrUIHandler, so
 * it shows the same view in every refresh state.
 */
package com.android.loser.view.pull;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.android.loser.view.GifView;
import com.sydefen.framework.util.AppUtil;

/**
 * Refresh header that loops the raw loading animation (GifView) in its centre.
 */
public class PtbPtrGifHeader extends FrameLayout {

    public PtbPtrGifHeader(Context context) {
        super(context);
        int padding = AppUtil.dp2px(10.0F);
        setPadding(0, padding, 0, padding);
        // Width and height are both fixed at this size, so the GifView's own measured size plays
        // no part.
        int size = AppUtil.dp2px(30.0F);
        LayoutParams params = new LayoutParams(size, size);
        params.gravity = Gravity.CENTER;
        addView(new GifView(context), params);
    }
}
