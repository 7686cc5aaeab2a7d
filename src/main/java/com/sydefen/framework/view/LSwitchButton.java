/*
 * A Switch that applies the application's default typeface when it is built and drops clicks that
 * AppUtil.isDoubleClick marks as repeats. setOnClickListener registers the view itself and keeps
 * the caller's listener, and onClick passes only a click that gets through that filter on to the
 * caller's listener.
 */
package com.sydefen.framework.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Switch;

import com.sydefen.framework.LBaseApplication;
import com.sydefen.framework.util.AppUtil;

/** 开关 */
public class LSwitchButton extends Switch implements View.OnClickListener {

	private View.OnClickListener clickListener;

	public LSwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyTypeface(context);
	}

	public LSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyTypeface(context);
	}

	public LSwitchButton(Context context) {
		super(context);
		applyTypeface(context);
	}

	// 初始化默认的字体
	protected void applyTypeface(Context context) {
		try {
			// If the application is not an LBaseApplication, this cast throws and the catch only
			// logs it, so the switch keeps its theme typeface, as it does when the typeface is
			// null.
			LBaseApplication application = (LBaseApplication) context.getApplicationContext();
			Typeface typeface = application.getDefaultTypeface();
			if (typeface != null) {
				this.setTypeface(typeface);// 设置默认的字体
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) { // 重置点击事件，避免重复响应的情况
		if (null != clickListener && !AppUtil.isDoubleClick(v)) {
			clickListener.onClick(v);
		}
	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		// The platform now calls this view's onClick, so each click meets the double-click check
		// before it reaches l.
		super.setOnClickListener(this);
		clickListener = l;
	}
}
