/*
 * Runs the blocking PayTask.pay call off the UI thread, then posts the raw result string to the
 * owner's handler as a message with what 1, which PayHandler routes to handleResult.
 */
package com.android.loser.pay.alipay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {
	final AlipayManager owner;
	final String payInfo;

	PayRunnable(AlipayManager owner, String payInfo) {
		this.owner = owner;
		this.payInfo = payInfo;
	}

	@Override
	public void run() {
		// 构造PayTask 对象
		PayTask alipay = new PayTask(owner.activity);
		// 调用支付接口，获取支付结果
		String result = alipay.pay(payInfo, true);

		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		owner.handler.sendMessage(msg);
	}
}
