/*
 * Handles requests whose reply is not in the API envelope: the text of a 200 reply is passed whole
 * as the result json, with no code or message set. Call failures go to DefaultFailureTask and
 * non-200 statuses go to DefaultResponseErrorTask, both posted through the dispatcher.
 */
package com.android.loser.http;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;
import com.sydefen.framework.base.WeakHandler;
import com.sydefen.framework.util.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 直接把原始返回内容交给callback
 */
public class DefaultHttpCallback implements Callback {
    ResultCallback callback;
    private WeakHandler dispatcher;
    public DefaultHttpCallback(ResultCallback callback,WeakHandler dispatcher){
    this.callback=callback;
        this.dispatcher=dispatcher;
    }


    @Override
    public void onFailure(Call call, IOException e) {
        // Cancelled calls are ignored, so cancelling through the returned handle means no failure
        // callback.
        if (!call.isCanceled()) {
            dispatcher.postIfAlive(new DefaultFailureTask(this, e));
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        if(!call.isCanceled()) {
            RequestResult result = new RequestResult();
            if (response.code() == 200) {
                ResponseBody body = response.body();
                try {
                    // This path does not go through the dispatcher, so onSuccess runs on the
                    // thread on which OkHttp invokes onResponse.
                    result.setJson(body.string());
                    if(callback!=null){
                        callback.onSuccess(result);
                    }else {
                        Logger.debug("DefaultHttpCallBack","onResponse: callback ==null");
                    }
                } catch (Exception e) {
                    result.setMessage("解析失败");
                    result.setCode(101);
                    if(callback!=null){
                        Logger.debug("DefaultHttpCallBack","onResponse: 101,e = "+result.getMessage());
                        callback.onFailure(result);
                    }else{
                        Logger.debug("DefaultHttpCallBack","onResponse: code = 101,e =   callback ==null");
                    }

                }
            } else {
                // The body is closed here; the Response is handed over so its status is read on
                // the dispatcher thread.
                response.close();
                dispatcher.postIfAlive(new DefaultResponseErrorTask(this, result, response));
            }
        }
    }
}
