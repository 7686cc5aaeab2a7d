/*
 * Wraps an android.app.Dialog around a content view supplied by the caller, placed by gravity at a
 * given window width with wrap-content height. Each constructor builds the dialog through
 * createDialog, which reads the theme and the animation chosen by getAnimRes and then calls
 * initViews. Dismiss events return through DismissListener to onDismissed. Subclasses fill in
 * initViews and may override getAnimRes and onDismissed. If the context or view is null, no dialog
 * is made; show and dismiss then do nothing and isShowing reports false.
 */
package com.sydefen.framework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;

import com.sydefen.framework.LayoutResIds;

public abstract class BaseDialog {
	protected Dialog dialog;
	private int themeStyle = LayoutResIds.itemLayoutId;
	private int animStyle;

	/**
	 * 
	 * @param dialogView
	 *            对话框显示的内容
	 */
	public BaseDialog(Context context, View dialogView) {
		createDialog(context, dialogView, Gravity.BOTTOM,
				LayoutParams.MATCH_PARENT);
		initViews(dialogView);
	}

	/**
	 * 
	 * @param dialogView
	 *            对话框显示内容
	 * @param gravity
	 *            位置，{@link Gravity#CENTER}, {@link Gravity#TOP}等
	 * @param width
	 *            宽度 MATCH_PARENT等
	 */
	public BaseDialog(Context context, View dialogView, int gravity, int width) {
		createDialog(context, dialogView, gravity, width);
		initViews(dialogView);
	}

	public BaseDialog(Context context, View dialogView, int gravity, int width,
			int themeStyle) {
		// Assigned before createDialog because that method builds the Dialog with this theme.
		this.themeStyle = themeStyle;
		createDialog(context, dialogView, gravity, width);
		initViews(dialogView);
	}

	/**
	 * Positive values are used as the window animation and 0 turns animation off. A negative
	 * value, such as the default -1, falls back to LayoutResIds.emptyLayoutId.
	 */
	private void resolveAnimStyle() {
		if (getAnimRes() > 0)
			animStyle = getAnimRes();
		else if (getAnimRes() == 0)
			animStyle = 0;
		else
			animStyle = LayoutResIds.emptyLayoutId;
	}

	/**
	 * Runs from inside the super constructor, so a subclass's own fields still hold their default
	 * values when it is called.
	 */
	protected abstract void initViews(View dialogView);

	protected void createDialog(Context ctx, View dialogView, int gravity,
			int width) {
		if (ctx == null || dialogView == null)
			return;
		resolveAnimStyle();
		dialog = new Dialog(ctx, themeStyle);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		dialog.setContentView(dialogView, lp);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setWindowAnimations(animStyle);
		dialogWindow.setGravity(gravity);
		// The x and y offsets are reset to 0, the width comes from the argument, and the height
		// wraps the content.
		WindowManager.LayoutParams wlp = dialogWindow.getAttributes();
		wlp.x = 0;
		wlp.y = 0;
		wlp.width = width;
		wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wlp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnDismissListener(new DismissListener(this));
		initViews(dialogView);
	}

	/**
	 * 用于自定义Dialog弹出和退出动画效果。
	 * 
	 * @return 返回界面动画效果，0：没有动画，>0 : 自定义动画效果，其他：默认动画效果
	 */
	protected int getAnimRes() {
		return -1;
	}

	/**
	 * 显示对话框
	 */
	public void show() {
		try {
			if (dialog != null)
				dialog.show();
		} catch (Exception e) {
			// Any exception from showing is printed rather than thrown to the caller.
			e.printStackTrace();
		}
	}

	/**
	 * 隐藏对话框
	 */
	public void dismiss() {
		if (dialog != null)
			dialog.dismiss();
	}

	protected void onDismissed() {
	}

	public boolean isShowing() {
		if (dialog != null)
			return dialog.isShowing();
		return false;
	}
}
