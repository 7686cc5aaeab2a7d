/*
 * Reports an I/O failure of a raw request to the caller as code 10000. The message depends on
 * whether a network is connected at the moment the task runs on the dispatcher.
 */
package com.android.loser.http;

import com.android.loser.domain.RequestResult;
import com.sydefen.framework.util.Logger;

import java.io.IOException;

/**
 * 默认的请求错误，网络异常
 */
class DefaultFailureTask implements Runnable {

    final DefaultHttpCallback owner;

    final IOException exception;

    DefaultFailureTask(DefaultHttpCallback l1, IOException e)
    {
        owner = l1;
        this.exception=e;
    }
    @Override
    public void run() {

        RequestResult result=new RequestResult();
        result.setCode(10000);
        if(HttpClient.isNetworkAvailable()){
            result.setMessage("数据获取异常，请重试");
        }else{
            result.setMessage("网络连接失败，请检查网络");
        }
        // Unlike ApiCallback failures, no systemDate is set and handleCode is not run.
        if(owner.callback!=null){
            Logger.debug("DefaultHttpCallBack","onFailure: e = "+exception);
            owner.callback.onFailure(result);
        }else{
            Logger.debug("DefaultHttpCallBack","onFailure: e =   callback ==null");
        }

    }
}
