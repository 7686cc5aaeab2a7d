/*
 * Starts a UnionPay payment for a transaction number through UPPayAssistEx, passing the mode from
 * getPayMode; an empty or null tn is ignored.
 */
package com.android.loser.pay.unionpay;

import android.app.Activity;
import android.text.TextUtils;

import com.android.loser.ServerConfig;
import com.unionpay.UPPayAssistEx;

public class UnionPayHelper {

	private Activity activity;

	public UnionPayHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 返回银联支付模式
	 */
	public static String getPayMode() {

		if (ServerConfig.isDebug) {
		}
		// The mode is "00" in every case, whether or not ServerConfig.isDebug is set.
		return "00";
	}

	public void pay(String tn) {
		if (TextUtils.isEmpty(tn))
			return;

		UPPayAssistEx.startPay(activity, null, null, tn, getPayMode());

	}

}
