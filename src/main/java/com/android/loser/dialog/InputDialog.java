/*
 * Single-line text-entry dialog with a title, an optional hint, a confirm button, a clear button
 * and a cancel button. Callers create it, optionally call setMaxLength or setLengthRange, set a
 * confirm listener and show it. Showing it focuses the field and opens the keyboard, and
 * dismissing it hides the keyboard again. Confirm calls the listener only when the trimmed text is
 * not empty and leaves the dialog open, so the listener reads getInputText and dismisses the
 * dialog itself.
 */
package com.android.loser.dialog;

import android.app.Activity;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.android.loser.util.FormatUtils;
import com.android.loser.view.ByteLengthInputFilter;
import com.sydefen.framework.dialog.BaseDialog;
import com.sydefen.framework.util.AppUtil;
import com.sydefen.framework.util.ToastUtil;
import com.shvnya.ptb.R;

public class InputDialog extends BaseDialog implements OnClickListener {

	private Activity activity;
	private View contentView;

	private EditText inputEt;
	private OnClickListener confirmListener;
	private String hint;

	private InputDialog(Activity activity, View contentView, String title, String hint, String buttonText) {
		super(activity, contentView, Gravity.CENTER, AppUtil.dp2px(300.0F));
		this.contentView = contentView;
		this.activity = activity;
		this.hint = hint;
		// An empty title, hint or button text leaves the layout's own text in place.
		if (!TextUtils.isEmpty(title)) {
			((TextView) contentView.findViewById(R.id.title_tv)).setText(title);
		}
		inputEt = (EditText) this.contentView.findViewById(R.id.tag_et);
		if (!TextUtils.isEmpty(this.hint)) {
			inputEt.setHint(this.hint);
		}
		TextView addTv = (TextView) this.contentView.findViewById(R.id.add_tv);
		if (!TextUtils.isEmpty(buttonText)) {
			addTv.setText(buttonText);
		}
	}

	public static InputDialog create(Activity activity, String title, String buttonText) {
		// Passes an empty hint, which lets setLengthRange write its own length hint later.
		return create(activity, title, "", buttonText);
	}

	public static InputDialog create(Activity activity, String title, String hint, String buttonText) {
		View contentView = View.inflate(activity, R.layout.dialog_add_new, null);
		InputDialog dialog = new InputDialog(activity, contentView, title, hint, buttonText);
		return dialog;
	}

	/**
	 * 清空输入框内容
	 */
	public void clearInput() {
		inputEt.setText("");
	}

	/**
	 * 最大输入长度（默认最小为1个字符）
	 */
	public void setMaxLength(int maxLength) {
		setLengthRange(1, maxLength);
	}

	/**
	 * 限制最小和最大长度
	 */
	public void setLengthRange(int minLength, int maxLength) {
		// An invalid range falls back to a minimum of 1. For example, (5, 3) becomes a hint of
		// "1-3个字符", with input capped by a filter of 3.
		if (minLength >= maxLength) {
			minLength = 1;
		}
		// Only maxLength is enforced, through ByteLengthInputFilter. minLength appears only in the
		// hint text.
		inputEt.setFilters(new InputFilter[] { new ByteLengthInputFilter(maxLength) });
		// An explicit hint given at creation is kept, and the length hint is used only when no
		// hint was given.
		if (TextUtils.isEmpty(hint)) {
			inputEt.setHint(minLength + "-" + maxLength + "个字符");
		}
	}

	public void setConfirmListener(OnClickListener l) {
		confirmListener = l;
	}

	@Override
	public void initViews(View v) {
		v.findViewById(R.id.clear_iv).setOnClickListener(this);
		v.findViewById(R.id.cancel_tv).setOnClickListener(this);
		v.findViewById(R.id.add_tv).setOnClickListener(this);
	}

	public void setText(String s) {
		try {
			// Empty text is ignored, so calling setText("") does not clear the field. The cursor
			// is then placed after the last character.
			if (!TextUtils.isEmpty(s)) {
				inputEt.setText(s);
				inputEt.setSelection(s.length());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getInputText() {
		// Trimmed, so surrounding spaces never reach the caller.
		return inputEt.getText().toString().trim();
	}

	public EditText getInputEt() {
		return inputEt;
	}

	@Override
	protected int getAnimRes() {
		return R.style.style_popup_alpha_anim;
	}

	@Override
	public void show() {
		super.show();
		// The keyboard is requested after super.show() so that the field is attached when it takes
		// focus.
		FormatUtils.focusAndShowKeyboard(new Handler(), inputEt);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		FormatUtils.hideSoftInput(inputEt);
	}

	@Override
	protected void onDismissed() {
		super.onDismissed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_tv:
			dismiss();
			break;
		case R.id.clear_iv:
			clearInput();
			break;
		case R.id.add_tv:
			// Whitespace-only input counts as empty. It shows a toast and does not call the
			// listener.
			if (TextUtils.isEmpty(inputEt.getText().toString().trim())) {
				ToastUtil.show3("请输入内容");
			} else {
				if (confirmListener != null) {
					confirmListener.onClick(v);
				}
			}
			break;
		}

	}
}
