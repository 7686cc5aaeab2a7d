/*
 * Sends the prepared parameters through the owner's QQShare API to QQ friends and attaches a fresh
 * QqFriendListener for the result. QqShare runs it on a new thread.
 */
package com.sydefen.framework.share.qq;

import android.app.Activity;
import android.os.Bundle;

class QqFriendTask implements Runnable {
	final QqShare owner;
	final Activity activity;
	final Bundle params;

	QqFriendTask(QqShare owner, Activity activity, Bundle params) {
		this.owner = owner;
		this.activity = activity;
		this.params = params;
	}

	public void run() {
		owner.qqShare.shareToQQ(activity, params, new QqFriendListener(this));
	}
}
