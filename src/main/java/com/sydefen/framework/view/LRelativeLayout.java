/*
 * Filters clicks for a relative layout: the framework always calls this view's onClick, which
 * forwards to the listener given to setOnClickListener only when one is set and
 * AppUtil.isDoubleClick returns false for the view.
 */
package com.sydefen.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.sydefen.framework.util.AppUtil;

/** 相对布局 */
public class LRelativeLayout extends RelativeLayout implements View.OnClickListener {

	private View.OnClickListener clickListener;

	public LRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LRelativeLayout(Context context) {
		super(context);
	}

	@Override
	public void onClick(View v) { // 重置点击事件，避免重复响应的情况
		// Passing null to setOnClickListener still registers this view, so a click then arrives
		// with no listener and is dropped here.
		if (null != clickListener && !AppUtil.isDoubleClick(v)) {
			clickListener.onClick(v);
		}
	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		// This view registers itself and keeps l, so AppUtil.isDoubleClick filters clicks before l
		// sees them.
		super.setOnClickListener(this);
		clickListener = l;
	}
}
