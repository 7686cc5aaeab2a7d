/*
 * Holds the shared state for action helpers. This is the handler passed to each HttpClient post,
 * the activity that shows prompts and toasts, and the layout the overlays cover.
 */
package com.android.loser.action;

import android.widget.RelativeLayout;

import com.android.loser.activity.base.LoserBaseActivity;
import com.sydefen.framework.base.WeakHandler;

public class BaseActionHelper {

    protected WeakHandler handler;

    protected LoserBaseActivity activity;

    protected RelativeLayout layout;

    public BaseActionHelper(WeakHandler handler, LoserBaseActivity activity, RelativeLayout layout) {
        this.handler = handler;
        this.activity = activity;
        this.layout = layout;
    }

}
