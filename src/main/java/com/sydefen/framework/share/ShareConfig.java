/*
 * Holds share credentials and OAuth settings in static fields, so every caller in the process
 * reads and writes one shared copy. Each value stays null until its setter runs. QqShare reads the
 * access token when it is constructed, so the token must be set first.
 */
package com.sydefen.framework.share;

import android.text.TextUtils;

public class ShareConfig {
	private static String appId;
	private static String appSecret;
	private static String redirectUrl;
	/**
	 * Fixed comma-separated permission list; no setter can change it.
	 */
	private static String scope = "email,direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			+ "follow_app_official_microblog," + "invitation_write";
	private static String refreshToken;
	private static String accessToken;
	private static String expireTime;
	private static String openId;

	public static String getAppId() {
		return appId;
	}

	public static void setAppId(String appId) {
		ShareConfig.appId = appId;
	}

	public static String getRedirectUrl() {
		// Falls back to the default redirect page when no URL was set or the one set is empty.
		return TextUtils.isEmpty(redirectUrl) ? "https://api.weibo.com/oauth2/default.html"
				: redirectUrl;
	}

	public static void setAppSecret(String appSecret) {
		ShareConfig.appSecret = appSecret;
	}

	public static String getScope() {
		return scope;
	}

	public static void setRedirectUrl(String redirectUrl) {
		ShareConfig.redirectUrl = redirectUrl;
	}

	public static String getAccessToken() {
		return accessToken;
	}

	public static void setAccessToken(String accessToken) {
		ShareConfig.accessToken = accessToken;
	}

	public static String getRefreshToken() {
		return refreshToken;
	}

	public static void setOpenId(String openId) {
		ShareConfig.openId = openId;
	}

	public static String getExpireTime() {
		return expireTime;
	}

	public static void setRefreshToken(String refreshToken) {
		ShareConfig.refreshToken = refreshToken;
	}

	public static void setExpireTime(String expireTime) {
		ShareConfig.expireTime = expireTime;
	}

}
