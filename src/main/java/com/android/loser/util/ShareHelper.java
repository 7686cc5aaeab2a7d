/*
 * Opens the share popup for a share bean and shows toasts for its results. Share events arrive
 * through ShareCallbackAdapter, which posts toast codes to this helper's handler and forwards the
 * events to the listener set in showSharePopup. release dismisses the popup and clears that
 * listener.
 */
package com.android.loser.util;

import android.app.Activity;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.android.loser.dialog.SharePopupDialog;
import com.android.loser.domain.PtbShareBean;
import com.android.loser.http.HttpClient;
import com.sydefen.framework.base.MessageReceiver;
import com.sydefen.framework.base.WeakHandler;
import com.sydefen.framework.share.ShareCallback;
import com.sydefen.framework.util.ToastUtil;
import com.shvnya.ptb.R;

public class ShareHelper implements MessageReceiver {
	private Activity activity;

	private SharePopupDialog sharePopup;
	
	/**
	 * Package-private so ShareCallbackAdapter can forward events; may be null after release.
	 */
	ShareCallback shareListener;
	/**
	 * Receives the toast codes from ShareCallbackAdapter and delivers them to onMessage.
	 */
	WeakHandler handler;
	
	public ShareHelper(Activity act) {
		this.activity = act;
		handler = new WeakHandler(this);
	}

	@Override
	public void onMessage(Message msg) {
		try {
			// Codes 1 and 2 show fixed success and failure toasts, 3 shows the message text
			// carried in obj; other codes do nothing.
			switch (msg.what) {
			case 1:
				ToastUtil.show3("分享成功");
				break;
			case 2:
				ToastUtil.show3("分享失败");
				break;
			case 3:
				ToastUtil.show3(String.valueOf(msg.obj));
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void showSharePopup(PtbShareBean share, ShareCallback listener) {
		if (share != null) {
			// Without a network only a toast is shown and the earlier listener stays in place.
			if (!HttpClient.isNetworkAvailable()) {
				ToastUtil.show2(R.string.error_no_net);
				return;
			}
			
			// Stored before the popup is shown so events from it reach this listener.
			this.shareListener = listener;
			
			View contentView = LayoutInflater.from(activity).inflate(
					R.layout.dialog_share, null);
			sharePopup = new SharePopupDialog(activity, contentView, share, new ShareCallbackAdapter(this));
			sharePopup.show();
		}
	}

	/**
	 * Closes the popup if it is still open and drops the result listener, for a screen that goes
	 * away.
	 */
	public void release() {
		if (sharePopup != null) {
			sharePopup.dismiss();
		}
		shareListener = null;
	}

}
