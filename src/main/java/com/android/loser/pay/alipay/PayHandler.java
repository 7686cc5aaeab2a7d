/*
 * Handler that routes messages with what 1 to its AlipayManager's handleResult. It holds the owner
 * only weakly, so it does not keep it alive, and once the owner is collected, messages are
 * dropped.
 */
package com.android.loser.pay.alipay;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class PayHandler extends Handler {
	private final WeakReference<AlipayManager> ownerRef;

	PayHandler(AlipayManager owner) {
		this.ownerRef = new WeakReference<AlipayManager>(owner);
	}

	@Override
	public void handleMessage(Message msg) {
		AlipayManager owner = ownerRef.get();
		if (owner == null) {
			return;
		}
		super.handleMessage(msg);

		try {
			switch (msg.what) {
			case 1:
				owner.handleResult(msg);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
