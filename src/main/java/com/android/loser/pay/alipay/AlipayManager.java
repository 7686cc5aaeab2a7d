/*
 * Starts an Alipay payment on a background thread and reports the outcome to a PayCallback. pay
 * hands the order string to a PayRunnable on a new thread. The runnable posts the SDK result to
 * PayHandler, which calls handleResult. activity and handler stay package-private so PayRunnable
 * can read them.
 */
package com.android.loser.pay.alipay;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.sydefen.framework.util.ToastUtil;

public class AlipayManager {

	Activity activity;
	PayHandler handler;

	private PayCallback callback;

	public AlipayManager(Activity activity, PayCallback callback) {
		this.activity = activity;
		this.callback = callback;
		this.handler = new PayHandler(this);
	}

	void handleResult(Message msg) {
		PayResult payResult = new PayResult((String) msg.obj);
		String resultStatus = payResult.getResultStatus();
		String resultInfo = payResult.getResult();
		String resultMemo = payResult.getMemo();
		// Status 9000 and 8000 both go to onSuccess; any other status, including null, goes to
		// onFailure with the memo or a default message.
		if (TextUtils.equals(resultStatus, "9000")) {
			if (callback != null) {
				callback.onSuccess(resultInfo);
			}
		} else if (TextUtils.equals(resultStatus, "8000")) {
			if (callback != null) {
				callback.onSuccess(resultInfo);
			}
		} else {
			if (callback != null) {
				if (TextUtils.isEmpty(resultMemo)) {
					callback.onFailure(resultStatus, "支付失败");
				} else {
					callback.onFailure(resultStatus, resultMemo);
				}
			}

		}
	}

	public void pay(String orderInfo) {

		if (TextUtils.isEmpty(orderInfo)) {
			ToastUtil.show3("支付信息不能为空");
			return;
		}
		final Runnable payRunnable = new PayRunnable(this, orderInfo);

		// 在后台线程中发起支付
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

}
