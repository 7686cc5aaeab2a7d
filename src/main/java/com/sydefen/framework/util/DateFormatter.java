/*
 * Formats a millisecond timestamp with a SimpleDateFormat pattern. A null or invalid pattern is
 * printed and gives an empty string.
 */
package com.sydefen.framework.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {
	public static String format2(long time, String dateFormatString) {
		String rs = "";

		try {
			SimpleDateFormat sdf = new SimpleDateFormat(dateFormatString);
			Date d = new Date(time);
			rs = sdf.format(d);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rs;
	}
}
