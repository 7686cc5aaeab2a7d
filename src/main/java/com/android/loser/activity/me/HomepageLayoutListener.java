/*
 * One-shot layout listener. It records the brief text view's line count after layout and then
 * applies setBriefText with the expand state given at construction.
 */
package com.android.loser.activity.me;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

class HomepageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        final PersonalHomepageActivity activity;
        final boolean expand;
        HomepageLayoutListener (PersonalHomepageActivity activity, boolean expand) {
            this.activity = activity;
            this.expand = expand;
        }
        @SuppressWarnings("deprecation")
        @SuppressLint("NewApi")
        @Override
        public void onGlobalLayout() {
            // A count of 0 means not yet measured; getLineCount only returns a real value once the
            // view has been laid out.
            if (activity.briefLineCount == 0) {
                activity.briefLineCount = activity.briefView.getLineCount();
                activity.setBriefText(expand);
            }
            // The listener removes itself after its first call, through the older method and, from
            // API 16 on, the newer one too.
            activity.briefView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            if (Build.VERSION.SDK_INT >= 16) {
                activity.briefView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    }
