/*
 * Receives payment results: onSuccess with the result text, onFailure with status code and
 * message.
 */
package com.android.loser.pay.alipay;

public interface PayCallback {

	void onFailure(String errorCode, String msg);

	void onSuccess(String payCode);
	
}
