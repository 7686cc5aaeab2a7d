/*
 * Confirmation dialog for naming another user as payer. It is created with a confirm listener, and
 * it appears only when bindData receives a non-null MediaUserBean, which fills in the nickname and
 * bound phone number before the dialog shows. The left button cancels, and the right button runs
 * the listener and then closes the dialog.
 */
package com.android.loser.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.android.loser.domain.media.MediaUserBean;
import com.sydefen.framework.dialog.BaseDialog;
import com.sydefen.framework.util.AppUtil;
import com.shvnya.ptb.R;

/**
 * 设置付款人提示Dialog
 */
public class PayerSelector extends BaseDialog implements OnClickListener {

	private Activity activity;
	private View contentView;
	private OnClickListener confirmListener;

	private PayerSelector(Activity activity, View contentView, OnClickListener confirmListener) {
		// Centered dialog, 300dp wide.
		super(activity, contentView, Gravity.CENTER, AppUtil.dp2px(300.0F));
		this.contentView = contentView;
		this.activity = activity;
		this.confirmListener = confirmListener;
	}

	public static PayerSelector create(Activity activity, OnClickListener confirmListener) {
		View contentView = View.inflate(activity, R.layout.dialog_apply_other_pay_confirm, null);
		PayerSelector dialog = new PayerSelector(activity, contentView, confirmListener);
		return dialog;
	}

	@Override
	public void initViews(View v) {
		v.findViewById(R.id.left_tv).setOnClickListener(this);
		v.findViewById(R.id.right_tv).setOnClickListener(this);
	}

	public void bindData(MediaUserBean bean) {
		// A null bean leaves the dialog unshown, since this is the only place it is shown.
		if (bean != null) {
			((TextView) contentView.findViewById(R.id.username_tv)).setText("昵称：" + bean.getUserName());
			TextView phoneTv = (TextView) contentView.findViewById(R.id.phone_tv);
			String phone = bean.getPhone();
			// An empty or null phone number is shown as "无" instead of a blank after the label.
			if (TextUtils.isEmpty(phone)) {
				phoneTv.setText("绑定手机号：无");
			} else {
				phoneTv.setText("绑定手机号：" + phone);

			}
			// Showing is tied to binding, so callers call bindData instead of show.
			super.show();
		}
	}

	@Override
	protected int getAnimRes() {
		return R.style.style_popup_alpha_anim;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	protected void onDismissed() {
		super.onDismissed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_tv:
			dismiss();
			break;
		case R.id.right_tv:
			// The listener runs before dismiss, and a null listener makes this button act like
			// cancel.
			if (confirmListener != null) {
				confirmListener.onClick(v);
			}
			dismiss();
			break;
		}

	}
}
