/*
 * A text view based on the framework's LTextView that first applies the base typeface and then,
 * when the LoserApp instance holds one, replaces it with that shared typeface.
 */
package com.android.loser.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.android.loser.LoserApp;
import com.sydefen.framework.view.LTextView;

public class DINLTextView extends LTextView {
    public DINLTextView(Context context) {
        super(context);
    }

    public DINLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DINLTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void applyTypeface(Context context) {
        super.applyTypeface(context);
        // Failures here, including a failed cast to LoserApp, are only printed, so the view keeps
        // the base typeface, as it does when the typeface is null.
        try {
            Typeface typeface = ((LoserApp) LoserApp.getInstance()).getTypeface();
            if (typeface != null) {
                setTypeface(typeface);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
