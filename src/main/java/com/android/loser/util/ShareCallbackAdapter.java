/*
 * Bridges share events from the popup to ShareHelper. Success and error post a toast message to
 * the helper's handler before forwarding the event to the caller's listener, while start and
 * cancel are only forwarded. Message codes 1, 2 and 3 match the cases in ShareHelper.onMessage.
 */
package com.android.loser.util;

import android.os.Message;
import android.text.TextUtils;

import com.sydefen.framework.share.ShareCallback;
import com.sydefen.framework.share.domain.ShareData;

class ShareCallbackAdapter implements ShareCallback {
	final ShareHelper owner;
	
	ShareCallbackAdapter(ShareHelper helper) {
		owner = helper;
	}

	@Override
	public void onStart() {
		if (owner.shareListener != null) {
			owner.shareListener.onStart();
		}
	}

	@Override
	public void onSuccess(Object result, ShareData data) {
		Message msg = owner.handler.obtainMessage();
		// Code 1 shows the success toast.
		msg.what = 1;
		msg.obj = data;
		owner.handler.sendMessage(msg);
		
		if (owner.shareListener != null) {
			owner.shareListener.onSuccess(result, data);
		}
	}

	@Override
	public void onError(Exception ex) {
		// An exception with text is shown as code 3; a null exception or empty text falls back to
		// the generic failure code 2.
		if (ex != null && !TextUtils.isEmpty(ex.toString())) {
			Message msg = new Message();
			msg.what = 3;
			msg.obj = ex.toString();
			owner.handler.sendMessage(msg);
		} else {
			owner.handler.sendEmptyMessage(2);
		}
		
		if (owner.shareListener != null) {
			owner.shareListener.onError(ex);
		}
	}

	@Override
	public void onCancel() {
		if (owner.shareListener != null) {
			owner.shareListener.onCancel();
		}
	}

}
