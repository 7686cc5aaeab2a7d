/*
 * Shares ShareData to QQ friends or to Qzone. Both public methods ignore a null context or null
 * data, register the data and callback with the ShareDispatcher and signal onStart. They then
 * build a Bundle of request parameters and start a new thread that runs a task. The listeners
 * later report the result back through the dispatcher. The context must be an Activity, since it
 * is cast to one before each share.
 */
package com.sydefen.framework.share.qq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.sydefen.framework.share.ShareCallback;
import com.sydefen.framework.share.ShareConfig;
import com.sydefen.framework.share.ShareDispatcher;
import com.sydefen.framework.share.domain.ShareData;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class QqShare {

	private ShareData shareData;
	private Context context;
	private int shareFlags = 0;
	/**
	 * Static, so each new QqShare replaces the instance that every other instance sees.
	 */
	public static QQAuth connectApi;
	public Tencent tauthApi;
	QQShare qqShare = null;

	public QqShare(Context context) {
		this.context = context;
		// The ShareConfig access token is read only here, so it must be set before construction.
		connectApi = QQAuth.createInstance(ShareConfig.getAccessToken(), this.context);
		qqShare = new QQShare(this.context, connectApi.getQQToken());
	}

	private void startFriendShare() {
		Bundle bundle = buildFriendParams();
		Activity activity = (Activity) context;
		new Thread(new QqFriendTask(this, activity, bundle)).start();
	}

	private void startQzoneShare() {
		Bundle bundle = buildQzoneParams();
		Activity activity = (Activity) context;
		new Thread(new QqZoneTask(this, activity, bundle)).start();
	}

	private Bundle buildFriendParams() {
		// Clears bit 0 of the flags before they are sent as cflag; for example, 3 becomes 2.
		shareFlags = shareFlags & ~1;
		Bundle bundle = new Bundle();
		bundle.putString("title", shareData.getTitle());
		bundle.putString("targetUrl", shareData.getTargetUrl());
		bundle.putString("summary", shareData.getContent());
		bundle.putString("appName", "");
		bundle.putInt("req_type", shareData.getQqType());
		bundle.putInt("cflag", shareFlags);
		// 图片地址不为空时，网络图片用 imageUrl，否则作为本地图片
		if (!TextUtils.isEmpty(shareData.getDefaultPicUrl())) {
			// A value containing http, such as a web link, goes in imageUrl; anything else, such
			// as a file path, goes in imageLocalUrl. An unset or empty picture leaves both keys
			// out.
			if (shareData.getDefaultPicUrl().contains("http")) {
				bundle.putString("imageUrl",
						shareData.getDefaultPicUrl());
			} else {
				bundle.putString("imageLocalUrl",
						shareData.getDefaultPicUrl());
			}
		}
		return bundle;
	}

	private Bundle buildQzoneParams() {
		// A fresh Tencent instance is created on each Qzone share.
		tauthApi = Tencent.createInstance(ShareConfig.getAccessToken(), context);
		Bundle bundle = new Bundle();
		bundle.putInt("req_type", 1);
		bundle.putString("title", shareData.getTitle());
		bundle.putString("summary", shareData.getContent());
		if (!TextUtils.isEmpty(shareData.getTargetUrl())) {
			bundle.putString("targetUrl",
					shareData.getTargetUrl());
		} else {
			// Used when the share data has no target URL.
			bundle.putString("targetUrl",
					"http://e.books.example/block_mobileClient_download.htm");
		}
		ArrayList<String> imgUrl = new ArrayList<String>();
		// The list always holds exactly one entry, even when the picture URL is empty or null.
		imgUrl.add(shareData.getDefaultPicUrl());
		bundle.putStringArrayList("imageUrl", imgUrl);
		return bundle;
	}

	public void shareToFriend(ShareData shareData, ShareCallback shareCallback) {
		if (context == null || shareData == null) {
			return;
		}

		this.shareData = shareData;
		ShareDispatcher.getInstance().setShareData(shareData, shareCallback);

		ShareDispatcher.getInstance().onStart();
		startFriendShare();
	}

	public void shareToQzone(ShareData shareData, ShareCallback shareCallback) {
		if (context == null || shareData == null) {
			return;
		}

		this.shareData = shareData;
		ShareDispatcher.getInstance().setShareData(shareData, shareCallback);

		ShareDispatcher.getInstance().onStart();
		startQzoneShare();
	}

}
