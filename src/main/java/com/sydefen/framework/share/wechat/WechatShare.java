/*
 * Sends a share to WeChat, either to a chat session or to the timeline, through the WeChat SDK.
 * Both public entry points check the WeChat app before anything else. They then store the
 * ShareData, hand it and the callback to ShareDispatcher, and dispatch on wxType: 0 sends text at
 * once, 1 loads a thumbnail with PicLoadTask and then sends an image, and 2 sends a webpage.
 * PicLoadTask reads shareData from this object and calls back into sendImageMessage or
 * sendWebpageMessage, so shareData must be set before any dispatch method runs.
 */
package com.sydefen.framework.share.wechat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.sydefen.framework.Strings;
import com.sydefen.framework.share.ShareCallback;
import com.sydefen.framework.share.ShareConfig;
import com.sydefen.framework.share.ShareDispatcher;
import com.sydefen.framework.share.domain.ShareData;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WechatShare {
	private Context context;
	private IWXAPI wxApi;

	public WechatShare(Context context) {
		this.context = context;
		// The same ShareConfig value is used both to create the API object and to register the app
		// with it.
		wxApi = WXAPIFactory.createWXAPI(this.context,
				ShareConfig.getRefreshToken(), true);
		wxApi.registerApp(ShareConfig.getRefreshToken());
	}

	private final String downloadUrl = "http://weixin.qq.com/";

	/**
	 * Appends the current time in milliseconds to the prefix, so "img" at time 1234 gives
	 * "img1234" and a null prefix gives just "1234"; two calls in the same millisecond give the
	 * same tag.
	 */
	private String uniqueTag(String prefix) {
		return (prefix == null) ? String.valueOf(System.currentTimeMillis())
				: prefix + System.currentTimeMillis();
	}

	private void openWeixin() {
		try {
			Uri uri = Uri.parse(downloadUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// Any failure to start the view activity ends in a short toast instead of an
			// exception.
			context.startActivity(intent);
		} catch (Exception ee) {
			Toast.makeText(context, Strings.WEIXIN_OPEN_FAILED,Toast.LENGTH_SHORT).show();
		}
	}

	/** 图片加载任务 */
	private PicLoadTask picLoadTask;

	private void loadPicAndShare(int scene) {
		if (picLoadTask != null) {
			picLoadTask = null;
		}
		// An AsyncTask can run only once, so every image share builds a new task, which keeps this
		// object and the scene it reports back to.
		picLoadTask = new PicLoadTask(this, scene);
		picLoadTask.execute();
	}

	void sendImageMessage(int scene, Bitmap bmp) {
		// 初始化一个WXImageObject对象，填充图片路径
		try {
			WXImageObject imgObj = new WXImageObject();
			// The full image comes from the default picture and not from picUrl; an "http" prefix
			// marks a remote URL, and anything else is treated as a local file path.
			if (shareData.getDefaultPicUrl().startsWith("http")) {
				imgObj.imageUrl = shareData.getDefaultPicUrl();
			} else {
				imgObj.setImagePath(shareData.getDefaultPicUrl());
			}
			// 初始化一个WXMediaMessage对象，填充标题、描述、缩略图
			WXMediaMessage wxMediaMessage = new WXMediaMessage();
			wxMediaMessage.mediaObject = imgObj;
			wxMediaMessage.title = shareData.getTitle();
			wxMediaMessage.description = shareData.getContent();
			// The thumbnail is compressed and then recycled, so the bitmap passed in can't be used
			// after this call.
			wxMediaMessage.thumbData = bitmapToBytes(bmp, true);
			// 构建一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = uniqueTag("img");// 用于唯一标识一个请求
			req.message = wxMediaMessage;
			// 添加到对话或朋友圈
			req.scene = scene;
			// 调用api接口发送数据到微信
			wxApi.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 将Bitmap转为byte[]
	private byte[] bitmapToBytes(Bitmap bitmap, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG output is lossless, so the quality value has no effect; compressing must come before
		// recycling.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bitmap.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Set only by shareToSession and shareToTimeline, and read by PicLoadTask in the same package.
	 */
	ShareData shareData;

	/** 分享type */
	final void shareByType() {
		// Any wxType other than 0, 1 or 2 sends nothing, even though the dispatcher has already
		// been told the share started.
		switch (shareData.getWxType()) {
		case 0:
			sendTextMessage(SendMessageToWX.Req.WXSceneSession);
			break;
		case 1:
			loadPicAndShare(SendMessageToWX.Req.WXSceneSession);
			break;
		case 2:
			shareWebpage(SendMessageToWX.Req.WXSceneSession);
			break;
		default:
			break;
		}
	}

	private void shareWebpage(int scene) {
		// A bitmap already held by shareData skips loading; otherwise PicLoadTask loads the
		// default picture and calls sendWebpageMessage with the result.
		if (null != shareData.getBitmap()) {
			sendWebpageMessage(scene, shareData.getBitmap());
		} else {
			if (picLoadTask != null) {
				picLoadTask = null;
			}
			picLoadTask = new PicLoadTask(this, scene);
			picLoadTask.execute();
		}
	}

	// 发送消息网页
	void sendWebpageMessage(int scene, Bitmap bitmap) {
		try {
			WXWebpageObject webpage = new WXWebpageObject();

			// The timeline uses the source URL when it is non-empty and otherwise falls back to
			// the target URL; a session always uses the target URL.
			if (scene == SendMessageToWX.Req.WXSceneTimeline
					&& !TextUtils.isEmpty(shareData.getTargetUrlSource())) {
				webpage.webpageUrl = shareData.getTargetUrlSource();
			} else {
				webpage.webpageUrl = shareData.getTargetUrl();
			}
			WXMediaMessage msg = new WXMediaMessage(webpage);

			msg.title = shareData.getTitle();
			msg.description = shareData.getContent();
			if (scene == SendMessageToWX.Req.WXSceneTimeline) {
				// Only the title changes for the timeline; the description stays the content.
				msg.title = shareData.processWXMomentsTitle();
			}
			// Recycles the bitmap, including one taken from shareData, so a second share of the
			// same data can't reuse it.
			msg.thumbData = bitmapToBytes(bitmap, true);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = uniqueTag("webpage");
			req.message = msg;
			req.scene = scene;
			wxApi.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** timeline---------by type */
	final void shareByTypeTimeline() {
		switch (shareData.getWxType()) {
		case 0:
			sendTextMessage(SendMessageToWX.Req.WXSceneTimeline);
			break;
		case 1:
			loadPicAndShare(SendMessageToWX.Req.WXSceneTimeline);
			break;
		case 2:
			shareWebpage(SendMessageToWX.Req.WXSceneTimeline);
			break;
		default:
			break;

		}
	}

	// 发送文本Message
	private void sendTextMessage(int scene) {
		try {
			WXTextObject wxTextObject = new WXTextObject();
			// The content fills both the text object and the description.
			wxTextObject.text = shareData.getContent();
			WXMediaMessage mediaMessage = new WXMediaMessage();
			mediaMessage.mediaObject = wxTextObject;
			mediaMessage.description = shareData.getContent();
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = uniqueTag("text");
			req.message = mediaMessage;
			req.scene = scene;
			wxApi.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 分享到微信
	 * 
	 * @param shareData
	 * @param mCallback
	 *            分享回调
	 */
	public void shareToSession(ShareData shareData, ShareCallback mCallback) {
		// A null context or null data returns silently; without WeChat installed the user is told
		// and a download page opens, and below the required support level only a toast shows. In
		// none of these cases is the dispatcher notified.
		if (context != null && shareData != null) {
			if (!wxApi.isWXAppInstalled()) {
				Toast.makeText(context, "微信尚未安装，请安装微信",
						Toast.LENGTH_SHORT).show();
				openWeixin();
			} else if (wxApi.getWXAppSupportAPI() < 553779201) {
				Toast.makeText(context, "微信升级咯，亲要更新了啦~",
						Toast.LENGTH_SHORT).show();
			} else {
				// shareData is assigned before dispatch because every send path reads this field,
				// and the dispatcher gets onStart before any request goes out.
				this.shareData = shareData;
				ShareDispatcher.getInstance().setShareData(shareData, mCallback);
				ShareDispatcher.getInstance().onStart();
				shareByType();
			}
		}
	}

	/**
	 * 分享到朋友圈
	 * 
	 * @param shareData
	 * @param mCallback
	 */
	public void shareToTimeline(ShareData shareData, ShareCallback mCallback) {
		if (context != null && shareData != null) {
			if (!wxApi.isWXAppInstalled()) {
				Toast.makeText(context, "微信尚未安装，请安装微信",
						Toast.LENGTH_SHORT).show();
				openWeixin();
			} else if (wxApi.getWXAppSupportAPI() < 553779201) {
				Toast.makeText(context, "微信升级咯，亲要更新了啦~",
						Toast.LENGTH_SHORT).show();
			} else {
				this.shareData = shareData;
				ShareDispatcher.getInstance().setShareData(shareData, mCallback);
				ShareDispatcher.getInstance().onStart();
				shareByTypeTimeline();
			}
		}
	}
}
