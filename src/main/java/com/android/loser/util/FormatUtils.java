/*
 * String formatting for money, counts, percentages and ratings, plus soft keyboard helpers. Money
 * values come in cents and are divided by 100 first; amounts of ten thousand yuan or more are
 * shown in units of 万. formatMoneyDisplay rounds to one or two significant digits by size, while
 * formatCentsToYuan keeps two decimals.
 */
package com.android.loser.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.text.DecimalFormat;

public class FormatUtils {

	// Non-ASCII characters count as two
	public static int countDisplayLength(String content) {
		int length = 0;
		if (!TextUtils.isEmpty(content)) {
			for (int i = 0; i < content.length(); i++) {
				int tmp = content.charAt(i);
				// Any char above 127 adds one extra, so "a中" measures 3.
				if (tmp > 127) {
					length += 1;
				}

				length += 1;
			}
		}
		return length;
	}

	/**
	 * Whole yuan with no decimals; e.g. 1,500,000 cents is 15000 yuan, 1.5 rounds to 2, giving
	 * "￥2万".
	 */
	public static String formatMoneyCompact(double cents) {
		double yuan = cents / 100.0f;
		StringBuilder sb = new StringBuilder();
		sb.append("￥");
		if (yuan >= 10000) {
			sb.append((int) Math.round(Math.abs((yuan)) / 10000));
			sb.append("万");
		} else {
			sb.append((int) Math.round(yuan));
		}
		return sb.toString();
	}

	public static String formatArticleCountLabel(int count) {
		return "近期发文" + count + "篇";
	}

	public static String formatCountCompact(long count) {
		return formatCountWithUnit(count, "万");
	}

	public static String formatCountWithUnit(long count, String unit) {
		StringBuilder sb = new StringBuilder();
		// e.g. 12345 gives 1.2345 formatted as "1.2" plus the unit; 0 to 9999 print as is,
		// negative counts print "--".
		if (count > 9999) {
			DecimalFormat df = new DecimalFormat("#.0");
			sb.append(df.format(count / 10000f));
			sb.append(unit);
		} else if (count > -1) {
			sb.append(count);
		} else {
			return "--";
		}
		return sb.toString();
	}

	public static void hideSoftInput(Context ctx) {
		// Casts ctx to Activity; any failure, including a non-Activity context, is swallowed and
		// nothing happens.
		try {
			InputMethodManager imm = ((InputMethodManager) ctx
					.getSystemService(Context.INPUT_METHOD_SERVICE));
			if (imm.isActive()) {
				View view = ((Activity) ctx).getCurrentFocus();
				if (view != null) {
					imm.hideSoftInputFromWindow(view.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		} catch (Exception e) {
		}
	}

	public static void focusAndShowKeyboard(Handler handler, EditText input) {
		input.setFocusable(true);
		input.setFocusableInTouchMode(true);
		input.requestFocus();
		// The keyboard request runs 500 ms after focus is requested, on the handler's thread.
		handler.postDelayed(new ShowKeyboardRunnable(input), 500);
	}

	public static void hideSoftInput(View view) {
		if (view == null)
			return;
		InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Zero or negative gives "--". e.g. 34500 cents is 345 yuan, round(3.45) = 3, giving "￥300";
	 * 5600 cents gives round(5.6) = 6, "￥60"; 1,500,000 cents gives "￥1.5万".
	 */
	public static String formatMoneyDisplay(double centFen) {
		if (centFen <= 0) {
			return "--";
		}
		double yuan = centFen / 100.0f;
		StringBuilder sb = new StringBuilder();
		sb.append("￥");
		if (yuan >= 10000) {
			double tmp = Math.abs(yuan) / 10000;
			DecimalFormat decimalFormat = new DecimalFormat("#0.0");
			sb.append(decimalFormat.format(tmp));
			sb.append("万");
		} else if (yuan >= 100) {
			sb.append((int) Math.round(Math.abs((yuan)) / 100));
			sb.append("00");
		} else if (yuan >= 10) {
			sb.append((int) Math.round(Math.abs((yuan)) / 10));
			sb.append("0");
		} else {
			sb.append((int) Math.round(yuan));
		}
		return sb.toString();
	}

	public static String getRatingLabel(int rating) {
		String ratingLabel = "";
		// 0 and any unlisted value give an empty label.
		switch (rating) {
		case 1:
			ratingLabel = "好评";
			break;
		case 2:
			ratingLabel = "中评";
			break;
		case 3:
			ratingLabel = "差评";
			break;
		case 0:
		default:
			break;
		}

		return ratingLabel;
	}

	public static String formatCentsToYuan(double cents) {
		// The sign is dropped, so -150 gives "1.50".
		double value = Math.abs(cents) / 100.0;
		DecimalFormat decimalFormat = new DecimalFormat("#0.00");
		return decimalFormat.format(value) + "";
	}

	public static String formatPercent(double rate) {
		// e.g. 0.256 becomes 25.6 and formats as "26%"; the sign is dropped.
		double value = Math.abs(rate) * 100.0f;
		DecimalFormat decimalFormat = new DecimalFormat("#0");
		return decimalFormat.format(value) + "%";
	}
	
	/**
	 * price is in cents, e.g. 150 gives "￥1.50".
	 */
	public static String formatPriceWithSymbol(long price) {
		return "￥" + FormatUtils.formatCentsToYuan(price);
	}
}
