/*
 * Receives the WeChat SDK's callbacks in an activity that has no layout or theme of its own.
 * initViews builds an IWXAPI, registers the app and passes the launching intent to it. onNewIntent
 * does the same for any later intent. The SDK then calls onResp, which routes sign-in results to
 * package-local broadcasts and share results to ShareDispatcher, then closes the activity.
 */
package com.sydefen.framework.share;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.sydefen.framework.base.BaseActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信分享回调Activity
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private IWXAPI wxApi;

	/**
	 * 初始化微信
	 */
	@Override
	protected void initViews() {
		// The same ShareConfig value is used both to create the API and to register the app, and
		// wxApi must be set before handleIntent runs below.
		this.wxApi = WXAPIFactory.createWXAPI(this, ShareConfig.getRefreshToken(), true);
		// 将该app注册到微信
		this.wxApi.registerApp(ShareConfig.getRefreshToken());
        // handleIntent reads the intent and calls back onReq or onResp on this activity.
        this.wxApi.handleIntent(getIntent(), this);
    }
	
	@Override
	protected boolean isSwipeEnabledByDefault() {
		return false;
	}

	public int getThemeRes() {
		return 0;
	}

    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {

    }

	@Override
	protected void initListeners() {
	}

	@Override
	public void onClick(View view) {
		
	}

	@Override
	public void onMessage(Message msg) {
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent in step with the intent being handled.
		setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

	@Override
    public void onReq(BaseReq req) {
    }

	@Override
    public void onResp(BaseResp resp) {
        // Share responses of every code reach ShareDispatcher (a sign-in that did not end well
        // tells the login screen).
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // An auth response hands its code to the login screen (WeixinCodeReceiver); other
                // successes reach onSuccess.
                if (resp instanceof SendAuth.Resp) {
                    SendAuth.Resp sendAuthResp = (SendAuth.Resp) resp;
                    // setPackage keeps the broadcast inside this app, and the auth code travels
                    // under the extra key "code".
                    sendBroadcast(new Intent("com.ptb.action.get.weixincode.success").setPackage(getPackageName()).putExtra("code", sendAuthResp.code));
                } else {
                    ShareDispatcher.getInstance().onSuccess(resp, null);
                }
                break;
            // This case comes before the auth check, so an auth response that fails to send also
            // ends in onError and no failed broadcast is sent.
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                ShareDispatcher.getInstance().onError(new Exception("share to weixin fail"));
                break;
            default:
                if (resp instanceof SendAuth.Resp) {
                    sendBroadcast(new Intent("com.ptb.action.get.weixincode.failed").setPackage(getPackageName()));
                } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    ShareDispatcher.getInstance().onCancel();
                } else {
                    ShareDispatcher.getInstance().onError(new Exception("share to weixin fail"));
                }
                break;
        }
        // Every response, whatever its code, closes this activity.
        finish();
    }
}
