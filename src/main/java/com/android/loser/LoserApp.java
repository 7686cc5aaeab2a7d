package com.android.loser;

import android.content.Context;
import android.graphics.Typeface;

import com.android.loser.http.HttpClient;
import com.android.loser.util.ImUtils;
import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.sydefen.framework.LBaseApplication;
import com.sydefen.framework.analytics.Analytics;
import com.sydefen.framework.share.ShareConfig;

/**
 * The application: sets up chat, sharing, analytics and push once, and hands out the fonts.
 */
public class LoserApp extends LBaseApplication {
    /**
     * The DIN font that DINLTextView and DINLEditText use, under src/main/assets.
     */
    private static final String DIN_FONT_ASSET = "fonts/DIN-Light.ttf";

    private static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    private static final String WEIBO_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    private static final String BAIDU_PUSH_API_KEY = "YOUR_BAIDU_PUSH_API_KEY";

    private Typeface typeface;

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void initApp() {
        // Screens copy HttpClient.commonParams into their combination bodies; the client fills it
        // when it is made.
        HttpClient.getInstance();
        ImUtils.getInstance().init(this, ServerConfig.debug);

        // The share and login helpers read the Weibo key from getAppId, the QQ id from
        // getAccessToken, the WeChat id from getRefreshToken and its secret from getExpireTime.
        ShareConfig.setAppId(WEIBO_APP_KEY);
        ShareConfig.setRedirectUrl(WEIBO_REDIRECT_URL);
        ShareConfig.setAccessToken(QQ_APP_ID);
        ShareConfig.setRefreshToken(WECHAT_APP_ID);
        ShareConfig.setExpireTime(WECHAT_APP_SECRET);

        Analytics.setDebugMode(ServerConfig.debug);

        // PTBPushMsgReceiver.onBind stores the channel id and registers it with the server.
        PushManager.startWork(getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY, BAIDU_PUSH_API_KEY);
    }

    /**
     * The DIN font, or null when it can't be loaded.
     */
    public Typeface getTypeface() {
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(getAssets(), DIN_FONT_ASSET);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return typeface;
    }

    @Override
    public Typeface getDefaultTypeface() {
        return Typeface.DEFAULT;
    }
}
