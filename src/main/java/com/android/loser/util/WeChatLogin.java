/*
 * Drives WeChat OAuth sign-in for an activity in stages. login checks that the WeChat app is
 * installed and sends an authorization request with scope snsapi_userinfo, and requestAccessToken
 * takes the returned code and starts the HTTP stages. Each stage's callback calls back into this
 * object: WeChatTokenCallback stores the token, open id and union id in package-private fields and
 * calls fetchUserInfo, WeChatUserInfoCallback builds a UserBean and calls submitAuthorization, and
 * WeChatBindCallback reports the result. Every outcome reaches the caller through the listener
 * field set in login.
 */
package com.android.loser.util;

import android.os.Message;

import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.domain.UserBean;
import com.android.loser.http.HttpClient;
import com.sydefen.framework.base.MessageReceiver;
import com.sydefen.framework.base.WeakHandler;
import com.sydefen.framework.share.ShareConfig;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class WeChatLogin implements MessageReceiver {
    private IWXAPI wxApi;

    private LoserBaseActivity activity;
    /**
     * Package-private so the callback classes can report to it; each call to login replaces it.
     */
    ItemSelectListener listener;
    private WeakHandler handler;

    public WeChatLogin(LoserBaseActivity activity) {
        this.activity = activity;
        // The WeakHandler gets this object as its MessageReceiver and is passed to every HTTP
        // request below.
        handler = new WeakHandler(this);
    }

    public void login(ItemSelectListener listener) {
        this.listener = listener;
        startLogin();
    }

    private void startLogin() {
        initWxApi();
        if (wxApi.isWXAppInstalled()) {
            sendAuthRequest();
        } else {
            // When the app is missing the flow stops here with code 1003, and no request is sent.
            listener.onItemSelected(1003, "微信尚未安装，请先安装微信");
        }
    }

    private void initWxApi() {
        // The API object is created once and reused, but registerApp runs again on every login.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(activity, ShareConfig.getRefreshToken(), true);
        }
        wxApi.registerApp(ShareConfig.getRefreshToken());
    }

    private void sendAuthRequest() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state field carries the package name along with the request.
        req.state = activity.getPackageName();
        wxApi.sendReq(req);
    }

    public void requestAccessToken(String code) {
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?";
        // ShareConfig.getRefreshToken() serves as the app id here, as in initWxApi, and
        // getExpireTime() supplies the secret.
        String appId = "appid=" + ShareConfig.getRefreshToken();
        String secret = "&secret=" + ShareConfig.getExpireTime();
        String codePar = "&code=" + code;
        String params = "&grant_type=authorization_code";
        HttpClient.getInstance().get(url + appId + secret + codePar + params, handler, new WeChatTokenCallback(this));
    }

    /**
     * Written by WeChatTokenCallback and read by fetchUserInfo and WeChatUserInfoCallback; they
     * hold the values from the latest token response.
     */
    String accessToken, openId, unionId;

    final void fetchUserInfo() {
        String url = "https://api.weixin.qq.com/sns/userinfo?";
        String tokenParams = "access_token=" + accessToken;
        String openIdParams = "&openid=" + openId;
        HttpClient.getInstance().get(url + tokenParams + openIdParams, handler, new WeChatUserInfoCallback(this));
    }

    void submitAuthorization(UserBean userBean) {
        // A relative path, unlike the absolute WeChat URLs above.
        String url = "u/authorization?";
        Map<String, Object> map = new HashMap<>();
        map.put("nickname", userBean.getNickName());
        map.put("headimage", userBean.getHeadImg());
        map.put("sxe", userBean.getSex());
        map.put("country", userBean.getCountry());
        map.put("province", userBean.getProvince());
        map.put("city", userBean.getCity());
        map.put("openid", userBean.getOpenid());
        map.put("unionid", userBean.getUnionid());
        map.put("accessToken", userBean.getAccessToken());
        // platform is sent as 0 on every submission.
        map.put("platform", 0);
        HttpClient.getInstance().post(url, map, handler, new WeChatBindCallback(this, userBean));
    }

    @Override
    public void onMessage(Message msg) {

    }
}
