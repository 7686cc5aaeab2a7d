/*
 * Turns an OkHttp response for the JSON API into a RequestResult and routes it to the caller's
 * ResultCallback through the dispatcher. A 200 reply is parsed for code, systemDate, message and
 * data. Code 0 goes to ApiSuccessTask; any other code, a parse error or a non-200 status goes to
 * ApiErrorTask; an I/O failure goes to NetworkFailureTask. Cancelled calls produce no callback.
 */
package com.android.loser.http;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.LoserApp;
import com.android.loser.UserManager;
import com.android.loser.activity.me.LoginActivity;
import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;
import com.android.loser.util.UserBroadcasts;
import com.sydefen.framework.base.WeakHandler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 自定义callback，解析返回的code并分发结果
 */
public class ApiCallback implements Callback {
    ResultCallback callback;
    String url;
    private WeakHandler dispatcher;
    public ApiCallback(String url,ResultCallback callback,WeakHandler dispatcher){
        this.callback=callback;
        this.url=url;
        this.dispatcher=dispatcher;
    }

    /**
     * Clears the stored user, broadcasts the logout and opens LoginActivity on tab 0; NEW_TASK is
     * needed because the activity is started from the application context.
     */
    private void logout() {
        UserManager.getInstance().clearUser();
        UserBroadcasts.sendLogoutBroadcast();
        final Intent logintentent = new Intent(LoserApp.getInstance(), LoginActivity.class);
        logintentent.putExtra("tab",0);
        logintentent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LoserApp.getInstance().startActivity(logintentent);
    }

   /**
    * url is the relative path given to HttpClient, such as u/logout?. Codes 1000 and 1004 force a
    * logout, except on the logout request itself, so that request's own failure cannot start
    * another logout.
    */
   void handleCode(String url,int code){
        if(!"u/logout?".equals(url)) {
            switch (code) {
                case 1004:
                case 1000:
                    logout();
                    break;
            }
        }
    }

    private void onSuccess(RequestResult result){
        dispatcher.postIfAlive(new ApiSuccessTask(this,result));
    }
   /**
    * ApiSuccessTask and NetworkFailureTask also call this, so failures from this callback reach
    * the caller through ApiErrorTask and handleCode.
    */
   final void onFailure(RequestResult result){

        dispatcher.postIfAlive(new ApiErrorTask(this,result));
    }


    @Override
    public void onFailure(Call call, IOException e) {
        if (!call.isCanceled()) {
               dispatcher.postIfAlive(new NetworkFailureTask(this));
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        if(!call.isCanceled()) {
            RequestResult result = new RequestResult();
            if (response.code() == 200) {
                ResponseBody body = response.body();
                try {
                    JSONObject json = JSON.parseObject(body.string());
                    // fastjson's getIntValue gives 0 for a missing field, so a body without code
                    // counts as success.
                    int code = json.getIntValue("code");
                    long time = json.getLongValue("systemDate");
                    result.setCode(code);
                    result.setSystemDate(time);
                    result.setMessage(json.getString("message"));
                    result.setJson(json.getString("data"));
                    if(code==0) {
                        onSuccess(result);
                    }else{
                        onFailure(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    result.setCode(101);
                    result.setMessage("解析失败");
                    onFailure(result);
                }
            } else {
                // The body is closed because it is not read here; the HTTP status becomes the
                // result code, e.g. 500.
                response.body().close();
                result.setCode(response.code());
                result.setMessage("数据获取异常，请重试");
                onFailure(result);
            }
        }
    }
}
