/*
 * Wraps click handling: setOnClickListener keeps the caller's listener and registers the view
 * itself, and onClick forwards a click only when a listener is kept and AppUtil.isDoubleClick does
 * not reject it.
 */
package com.sydefen.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.sydefen.framework.util.AppUtil;

/** 图片 */
public class LImageView extends ImageView implements View.OnClickListener {

	private View.OnClickListener clickListener;

	public LImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LImageView(Context context) {
		super(context);
	}

	@Override
	public void onClick(View v) { // 重置点击事件，避免重复响应的情况
		// After setOnClickListener(null) this view is still registered, so the null check is what
		// drops the click.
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
