/*
 * Handles push notifications. openTarget maps a message type to the screen it opens. shouldHandle
 * reports which types count as handled. register uploads the push channel id stored in preferences
 * when the user is logged in. Uploads go through PushChannelUploadCallback, which shares
 * retryCount with uploadChannelId to retry failures. onMessage is empty, so the class acts here
 * only as the receiver for the WeakHandler passed to HttpClient.
 */
package com.android.loser.action;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.android.loser.AppPreferences;
import com.android.loser.UserManager;
import com.android.loser.activity.me.DealDetailActivity;
import com.android.loser.activity.me.EditInfoActivity;
import com.android.loser.activity.me.LoginActivity;
import com.android.loser.activity.me.SellerOrderListActivity;
import com.android.loser.activity.media.MediaCommentListActivity;
import com.android.loser.activity.media.OrderDetailActivity;
import com.android.loser.domain.PushMessage;
import com.android.loser.http.HttpClient;
import com.sydefen.framework.base.MessageReceiver;
import com.sydefen.framework.base.WeakHandler;
import com.sydefen.framework.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class PushMessageHandler implements MessageReceiver {

    private WeakHandler handler;

    public static void openTarget(Activity activity, PushMessage m) {
        // A logged-out user always goes to login, whatever the message type.
        if (!UserManager.getInstance().isLoggedIn()) {
            LoginActivity.startLoginActivity(activity, -1);
        } else {
            // Types 101 to 111 open a screen; any other type opens nothing. Cases that need an id
            // or product id do nothing when the message has no param.
            switch (m.getType()) {
                case 101:
                    if (m.getParam() != null) {
                        // Types 101, 102/103 and 111 open DealDetailActivity with first arguments
                        // 3, 2 and 1 respectively.
                        DealDetailActivity.start(activity, 3, m.getParam().getId());
                    }
                    break;
                case 102:
                case 103:
                    if (m.getParam() != null) {
                        DealDetailActivity.start(activity, 2, m.getParam().getId());
                    }
                    break;
                case 104:
                case 105:
                case 106:
                    // These three types need no param and open EditInfoActivity.
                    EditInfoActivity.start(activity, -1);
                    break;
                case 107:
                    if (m.getParam() != null) {
                        // 跳转到订单详情
                        OrderDetailActivity.start(activity, m.getParam().getId());
                    }
                    break;
                case 108:
                    // This type also needs no param.
                    SellerOrderListActivity.start((Context) activity, 4);
                    break;
                case 109:
                    if (m.getParam() != null) {
                        MediaCommentListActivity.start(activity, m.getParam().getProductId());
                    }
                    break;
                case 110:
                    if (m.getParam() != null) {
                        OrderDetailActivity.start(activity, m.getParam().getId());
                    }
                    break;
                case 111:
                    if (m.getParam() != null) {
                        DealDetailActivity.start(activity, 1, m.getParam().getId());
                    }
                    break;
            }
        }
    }

    /**
     * Types 107 and 111 return false here, even though openTarget opens screens for them.
     */
    public static boolean shouldHandle(PushMessage m) {
        boolean result = false;
        switch (m.getType()) {
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
            case 108:
            case 109:
            case 110:
                result = true;
                break;
        }
        return result;
    }

    public void register() {
        // The handler is created here, before any upload, because every post passes it.
        String channelId = AppPreferences.getInstance().getString("key_baidu_push_channelid");
        handler = new WeakHandler(this);
        if (UserManager.getInstance().isLoggedIn()) {
            // Resetting the count gives each register call a fresh set of attempts.
            retryCount = 0;
            uploadChannelId(channelId);
        }
    }

    /**
     * Shared with PushChannelUploadCallback: it starts at 0, each failure raises it, and a success
     * sets it to 3.
     */
    int retryCount = 0;

    void uploadChannelId(final String channelID) {
        // A count of 3 or more sends nothing. Starting from 0 in register, attempts run at counts
        // 0, 1 and 2, so there are at most three.
        if (retryCount < 3) {
            Logger.debug("upload channelId count = " + retryCount);
        } else {
            return;
        }
        // This check is repeated on every retry, because retries run from the callback rather than
        // from register.
        if (!UserManager.getInstance().isLoggedIn()) {
            // 未登录则不传给服务器
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("channelId", channelID);
        HttpClient.getInstance().post("api/m/bindevice", map, handler, new PushChannelUploadCallback(this, channelID));
    }

    @Override
    public void onMessage(Message msg) {

    }


}
