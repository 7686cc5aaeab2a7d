/*
 * Builds and sends WeChat Pay requests through an IWXAPI that the constructor creates and
 * registers. pay turns a server-returned parameter string into a PayReq, and isWeChatSupported
 * checks that the app is installed and supports a high enough API level.
 */
package com.android.loser.pay.wechat;

import android.content.Context;
import android.net.Uri;

import com.android.loser.ServerConfig;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeChatPayHelper {

	private IWXAPI api;

	public WeChatPayHelper(Context context) {
		api = WXAPIFactory.createWXAPI(context.getApplicationContext(),
				"YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
	}

	public static boolean isWeChatSupported(Context context) {
		IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(),
				"YOUR_WECHAT_APP_ID");

		// Both checks must pass: the app is installed and reports an API level of at least
		// 0x22000001.
		return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= 0x22000001;
	}

	public void pay(String param) {

		// 从服务端返回的参数串中解析出支付请求的各字段
		try {
			// Prefixing the server URL and "?" lets Uri parse the parameter string as a query; any
			// key missing from it leaves that request field null.
			Uri mUri = Uri.parse(ServerConfig.getServerUrl() + "?" + param);
			PayReq req = new PayReq();
			req.appId = "YOUR_WECHAT_APP_ID";

			req.partnerId = mUri.getQueryParameter("partnerid");
			req.prepayId = mUri.getQueryParameter("prepayid");
			req.nonceStr = mUri.getQueryParameter("noncestr");
			req.timeStamp = mUri.getQueryParameter("timestamp");
			req.packageValue = mUri.getQueryParameter("package");
			req.sign = mUri.getQueryParameter("sign");

			api.sendReq(req);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
