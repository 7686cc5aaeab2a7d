/*
 * Splits the raw pay answer on ';' and keeps the brace-wrapped value of each of the three known
 * keys. An empty input leaves all three values null.
 */
package com.android.loser.pay.alipay;

import android.text.TextUtils;

/**
 * The Alipay SDK's answer, in the form resultStatus={..};memo={..};result={..}.
 */
class PayResult {

	private String resultStatus;
	private String result;
	private String memo;

	PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		for (String part : rawResult.split(";")) {
			// resultStatus must be tested before result, because it also starts with "result". In
			// the other order its part would go to getValue with "result", fail the prefix check
			// and give null.
			if (part.startsWith("resultStatus")) {
				resultStatus = getValue(part, "resultStatus");
			} else if (part.startsWith("result")) {
				result = getValue(part, "result");
			} else if (part.startsWith("memo")) {
				memo = getValue(part, "memo");
			}
		}
	}

	private String getValue(String content, String key) {
		String prefix = key + "={";
		// For example, "memo={ok}" has the prefix "memo={" of 6 characters and its last '}' at 8,
		// so the value is "ok". A part with no closing brace gives -1 here and returns null.
		int end = content.lastIndexOf("}");
		if (!content.startsWith(prefix) || end < prefix.length()) {
			return null;
		}
		return content.substring(prefix.length(), end);
	}

	String getResultStatus() {
		return resultStatus;
	}

	String getResult() {
		return result;
	}

	String getMemo() {
		return memo;
	}
}
