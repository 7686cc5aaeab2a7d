package com.sydefen.framework.share;

import android.app.Activity;
import android.content.Context;

import com.sydefen.framework.share.domain.ShareData;
import com.sydefen.framework.share.qq.QqShare;
import com.sydefen.framework.share.wechat.WechatShare;

/**
 * Sends a share to the platform set on its data: "weixin_friend" (a WeChat chat),
 * "weixin_moments" (the WeChat timeline) or "qq_friend" (a QQ chat). Results reach the callback
 * through ShareDispatcher.
 */
public class ShareManager {

	public static final String PLATFORM_WEIXIN_FRIEND = "weixin_friend";
	public static final String PLATFORM_WEIXIN_MOMENTS = "weixin_moments";
	public static final String PLATFORM_QQ_FRIEND = "qq_friend";

	private static WechatShare wechatShare;

	/**
	 * Registers the app with WeChat. The context is kept for the WeChat shares that follow, so it
	 * should be the screen that shares (WechatShare opens the WeChat page from it).
	 */
	public static void init(Context context) {
		wechatShare = new WechatShare(context);
	}

	/**
	 * A data with no platform or another one is not sent. The last argument does not change the
	 * share; the platform alone chooses the target.
	 */
	public static void share(Activity activity, ShareData shareData, ShareCallback callback, boolean fromUser) {
		if (activity == null || shareData == null) {
			return;
		}
		String platform = shareData.getPlatform();
		if (PLATFORM_WEIXIN_FRIEND.equals(platform)) {
			if (wechatShare == null) {
				init(activity);
			}
			wechatShare.shareToSession(shareData, callback);
		} else if (PLATFORM_WEIXIN_MOMENTS.equals(platform)) {
			if (wechatShare == null) {
				init(activity);
			}
			wechatShare.shareToTimeline(shareData, callback);
		} else if (PLATFORM_QQ_FRIEND.equals(platform)) {
			// QqShare starts its SDK call from an Activity, so it is made for this one.
			new QqShare(activity).shareToFriend(shareData, callback);
		}
	}
}
