package com.sydefen.framework.share.weibo;

import android.content.Context;
import android.content.SharedPreferences;

public class WeiboTokenStore {
	 /**
     * 读取授权信息。
     * @param context 应用程序上下文环境
     * @return 返回授权信息对象。context 为 null 时返回 null；从未保存过时返回字段为空的对象。
     */
    public static com.sina.weibo.sdk.a.b_2 readToken(Context context) {
        if (null == context) {
            return null;
        }
        
        com.sina.weibo.sdk.a.b_2 token = new com.sina.weibo.sdk.a.b_2();
        // These three keys must match the ones saveToken writes. A key that is absent reads as ""
        // or 0.
        SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
        token.a(pref.getString("uid", ""));
        token.b(pref.getString("access_token", ""));
        token.a(pref.getLong("expires_in", 0));
        return token;
    }
    
    /**
     * 保存授权信息。
     * @param context 应用程序上下文环境
     * @param token   授权信息对象
     */
    public static void saveToken(Context context, com.sina.weibo.sdk.a.b_2 token) {
        if (null == context || null == token) {
            return;
        }
        
        SharedPreferences pref = context.getSharedPreferences(
                "com_weibo_sdk_android", Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("uid", token.b());
        editor.putString("access_token", token.c());
        editor.putLong("expires_in", token.d());
        // commit() writes before it returns. shareWithToken reads the token back right after
        // WeiboAuthCallback saves it, so the new values must already be stored.
        editor.commit();
    }
}
