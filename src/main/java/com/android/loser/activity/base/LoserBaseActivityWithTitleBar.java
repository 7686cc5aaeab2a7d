/*
 * Gives each subclass the shared title bar by overriding setContentView(int). The requested layout
 * is inflated below R.layout.title_common inside a vertical LinearLayout, and that wrapper becomes
 * the content view.
 */
package com.android.loser.activity.base;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.shvnya.ptb.R;

/**
 * this base class has common title bar in it
 *
 */
public abstract class LoserBaseActivityWithTitleBar extends LoserBaseActivity {

    public View wrapWithTitleBar(Activity parent, int contentResId) {
        LinearLayout root = new LinearLayout(parent);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Both layouts are inflated with no parent, so the params on their XML roots are ignored
        // and the params passed to addView set the size: the title wraps its height and the
        // content is MATCH_PARENT.
        View titleBar = parent.getLayoutInflater().inflate(R.layout.title_common, null);
        root.addView(titleBar, params);
        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        View content = parent.getLayoutInflater().inflate(contentResId, null);
        root.addView(content, params);
        return root;
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(wrapWithTitleBar(this, layoutResId));
    }
}//end class
