/*
 * An edit text based on the framework's LEditText that, after the base typeface is applied,
 * switches to the typeface held by the LoserApp instance whenever one is available.
 */
package com.android.loser.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.android.loser.LoserApp;
import com.sydefen.framework.view.LEditText;

public class DINLEditText extends LEditText {
    public DINLEditText(Context context) {
        super(context);
    }

    public DINLEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DINLEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void applyTypeface(Context context) {
        super.applyTypeface(context);
        // Any exception, such as the app instance not being a LoserApp, is printed, and the base
        // typeface stays; a null typeface also leaves it unchanged.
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
