/*
 * Turns an API call that got no response into a code 10000 result. The result is stamped with
 * local time, its message is chosen by current connectivity, and it is sent through
 * ApiCallback.onFailure to ApiErrorTask.
 */
package com.android.loser.http;

import com.android.loser.domain.RequestResult;

/**
 * 网络错误（服务器无响应，或者手机无网络）
 */
class NetworkFailureTask implements Runnable {

    final ApiCallback owner;
    NetworkFailureTask(ApiCallback a_)
    {
        owner = a_;
    }
    @Override
    public void run() {
        RequestResult result=new RequestResult();
        result.setCode(10000);
        result.setSystemDate(System.currentTimeMillis());
        if(HttpClient.isNetworkAvailable()) {
            result.setMessage("数据获取异常，请重试");
        }else{
            result.setMessage("网络连接失败，请检查网络");
        }
        owner.onFailure(result);
    }
}
