package com.sydefen.framework.share.qq;

import android.app.Activity;
import android.os.Bundle;

/**
 * Runs the Qzone share off the caller's thread. Results arrive through QqZoneListener.
 */
class QqZoneTask implements Runnable {
	final QqShare owner;
	final Activity activity;
	final Bundle params;

	QqZoneTask(QqShare owner, Activity activity, Bundle params) {
		this.owner = owner;
		this.activity = activity;
		this.params = params;
	}

	public void run() {
		owner.tauthApi.shareToQzone(activity, params, new QqZoneListener(this));
	}
}
