/*
 * Asks the user to confirm sending the pending IM share to a chosen contact. The constructor fills
 * in the contact's avatar and nickname, plus a title taken from the extras that ImUtils holds as
 * pending, so those extras must be set before create is called. Send runs the caller's listener
 * and then closes the dialog, and cancel only closes it.
 */
package com.android.loser.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

import com.android.loser.domain.UserBean;
import com.android.loser.util.ImUtils;
import com.sydefen.framework.dialog.BaseDialog;
import com.sydefen.framework.image.ImageLoaderManager;
import com.sydefen.framework.util.AppUtil;
import com.sydefen.framework.view.LImageView;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

public class ImShareDialog extends BaseDialog implements OnClickListener {

	private UserBean user;
	private View contentView;
	private OnClickListener sendListener;

	private ImShareDialog(Activity activity, View contentView, UserBean user) {
		// Centered dialog, 300dp wide.
		super(activity, contentView, Gravity.CENTER, AppUtil.dp2px(300.0F));
		this.contentView = contentView;
		this.user = user;
		LImageView img = (LImageView) contentView.findViewById(R.id.img_iv);
		// The service account is shown with the app launcher icon, and every other user is shown
		// with their head image, falling back to the default cover image.
		if (ImUtils.getServiceUserId().equals(user.getUserId())) {
			img.setImageResource(R.mipmap.ic_launcher);
		} else {
			ImageLoaderManager.getInstance().display(user.getHeadImg(), img, R.mipmap.icon_user_cover_default);
		}
		((LTextView) contentView.findViewById(R.id.title_tv)).setText(ImUtils.getExtrasLabel(ImUtils.getInstance()
				.getPendingExtras()));
		((LTextView) contentView.findViewById(R.id.username_tv)).setText(user.getNickName());
	}

	/**
	 * Inflates the layout and passes it to the private constructor, which binds the user's data
	 * right away.
	 */
	public static ImShareDialog create(Activity activity, UserBean user) {
		View contentView = View.inflate(activity, R.layout.dialog_share2im, null);
		ImShareDialog dialog = new ImShareDialog(activity, contentView, user);
		return dialog;
	}

	/**
	 * Optional. When it is not set, Send just closes the dialog.
	 */
	public void setSendListener(OnClickListener l) {
		this.sendListener = l;
	}

	@Override
	public void initViews(View v) {
		v.findViewById(R.id.cancel_tv).setOnClickListener(this);
		v.findViewById(R.id.send_tv).setOnClickListener(this);
	}

	@Override
	protected int getAnimRes() {
		return R.style.style_popup_alpha_anim;
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_tv:
			// The listener runs before dismiss, so it still sees the dialog as shown.
			if (sendListener != null) {
				sendListener.onClick(v);
			}
			dismiss();
			break;
		case R.id.cancel_tv:
			dismiss();
			break;
		}
	}
}
