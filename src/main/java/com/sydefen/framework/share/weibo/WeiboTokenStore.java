/*
 * Keeps the Weibo token in the SharedPreferences file "com_weibo_sdk_android" under the keys uid,
 * access_token and expires_in. readToken and saveToken use the same file and keys, so whatever
 * saveToken commits is what readToken later returns.
 */
package com.sydefen.framework.share.weibo;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class WeiboTokenStore {
	 /**
     * 读取授权信息。
     * @param context 应用程序上下文环境
     * @return 返回授权信息对象。context 为 null 时返回 null；从未保存过时返回字段为空的对象。
     */
    public static Oauth2AccessToken readToken(Context context) {
        if (null == context) {
            return null;
        }
        
        Oauth2AccessToken token = new Oauth2AccessToken();
        SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
        token.setUid(pref.getString("uid", ""));
        token.setToken(pref.getString("access_token", ""));
        // Missing keys fall back to an empty string and zero, so an unsaved token has an empty uid
        // and an expiry of 0, which isTokenValid treats as expired.
        token.setExpiresTime(pref.getLong("expires_in", 0));
        return token;
    }
    
    /**
     * 保存授权信息。
     * @param context 应用程序上下文环境
     * @param token   授权信息对象
     */
    public static void saveToken(Context context, Oauth2AccessToken token) {
        if (null == context || null == token) {
            return;
        }
        
        SharedPreferences pref = context.getSharedPreferences(
                "com_weibo_sdk_android", Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("uid", token.getUid());
        editor.putString("access_token", token.getToken());
        editor.putLong("expires_in", token.getExpiresTime());
        // commit writes synchronously before returning; its boolean result is not checked.
        editor.commit();
    }
}
