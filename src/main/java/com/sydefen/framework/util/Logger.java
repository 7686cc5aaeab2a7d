/*
 * Wraps android.util.Log with a prefixed tag and a static threshold: a message is written only
 * when its priority is above level. At the default of 1, both debug and error output print.
 */
package com.sydefen.framework.util;

import android.util.Log;

public class Logger {
	public static int level = 1;

	public static void debug(Object msg) {
		debug("DEFAULT", msg);
	}

	public static void debug(String tag, Object msg) {
		// Log.DEBUG is 3, so debug output stops once level is 3 or more; error output stops at 6.
		if (Log.DEBUG > level)
			Log.d("LOSER_LOG_" + tag, msg.toString());
	}

	public static void error(Object msg) {
		error("DEFAULT", msg);
	}

	public static void error(String tag, Object msg) {
		if (Log.ERROR > level)
			Log.e("LOSER_LOG_" + tag, msg.toString());
	}
}
