/*
 * Static helpers that each send a broadcast through the LoserApp instance with a fixed action
 * string, one each for login success, logout and user update. Receivers elsewhere react by
 * filtering on these actions.
 */
package com.android.loser.util;

import android.content.Intent;

import com.android.loser.LoserApp;

/**
 * 用户广播
 */
public class UserBroadcasts {

    /**
     * 发送登陆成功广播
     */
    public static void sendLoginSuccessBroadcast() {
        Intent myIntent = new Intent();
        myIntent.setAction("com.ptb.action.login.success");
        LoserApp.getInstance().sendBroadcast(myIntent);
    }

    /**
     * 发送退出登陆广播
     */
    public static void sendLogoutBroadcast() {
        Intent myIntent = new Intent();
        myIntent.setAction("com.ptb.action.logout.success");
        LoserApp.getInstance().sendBroadcast(myIntent);
    }

    /**
     * 更新用户信息
     */
    public static void sendUpdateUserBroadcast() {
        Intent myIntent = new Intent();
        myIntent.setAction("com.ptb.action.update.user");
        LoserApp.getInstance().sendBroadcast(myIntent);
    }
}
