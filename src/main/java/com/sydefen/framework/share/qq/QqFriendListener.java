/*
 * Reports the outcome of a share to QQ friends to the ShareDispatcher. Completion becomes success
 * with a null ShareData, and any error becomes a generic exception that leaves out the UiError
 * details. A cancel is not reported at all.
 */
package com.sydefen.framework.share.qq;

import com.sydefen.framework.share.ShareDispatcher;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqFriendListener implements IUiListener {
	final QqFriendTask task;

	QqFriendListener(QqFriendTask task) {
		this.task = task;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onError(UiError arg0) {
		ShareDispatcher.getInstance().onError(new Exception("share to qq friend fail"));
	}

	@Override
	public void onComplete(Object arg0) {
		ShareDispatcher.getInstance().onSuccess(arg0, null);
	}
}
