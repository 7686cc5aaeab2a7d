/*
 * Forwards lifecycle and page events to MobclickAgent only while the static disabled flag is
 * false. The flag starts true. setDebugMode stores its argument both in that flag and as the
 * agent's debug mode, so forwarding begins only after setDebugMode(false).
 */
package com.sydefen.framework.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class Analytics {

	private static boolean disabled = true;

	public static void onResume(Context context) {
		if(!disabled) MobclickAgent.onResume(context);
	}
	public static void onPageStart(String page) {
		if(!disabled) MobclickAgent.onPageStart(page);
	}
	public static void setDebugMode(boolean enable) {
		disabled = enable;
		MobclickAgent.setDebugMode(enable);
	}
	public static void onPause(Context context) {
		if(!disabled) MobclickAgent.onPause(context);
	}
	public static void onPageEnd(String page) {
		if(!disabled) MobclickAgent.onPageEnd(page);
	}
}
