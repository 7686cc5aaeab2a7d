/*
 * Reports a non-200 HTTP status of a raw request on the dispatcher thread. The status becomes the
 * result code, e.g. 404, and a fixed retry message is used.
 */
package com.android.loser.http;

import com.android.loser.domain.RequestResult;
import com.sydefen.framework.util.Logger;

import okhttp3.Response;

/**
 * 服务器错误
 */
class DefaultResponseErrorTask implements Runnable {

    final DefaultHttpCallback owner;

    final RequestResult result;

    final Response response;

    DefaultResponseErrorTask(DefaultHttpCallback l1, RequestResult result,Response response)
    {
        owner = l1;
        this.result=result;
        this.response=response;
    }
    @Override
    public void run() {
        result.setCode(response.code());
        result.setMessage("数据获取异常，请重试");
        // With a null callback the failure is only written to the debug log and goes nowhere else.
        if(owner.callback!=null){
            Logger.debug("DefaultHttpCallBack","onResponse: code = "+response.code()+",e = "+result.getMessage());
            owner.callback.onFailure(result);
        }else{
            Logger.debug("DefaultHttpCallBack","onResponse: code = "+response.code()+",e =   callback ==null");
        }

    }
}
