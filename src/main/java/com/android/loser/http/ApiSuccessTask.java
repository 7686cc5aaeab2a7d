/*
 * Delivers a successful API result to the caller's onSuccess on the dispatcher thread; nothing
 * happens when the callback is null.
 */
package com.android.loser.http;

import com.android.loser.domain.RequestResult;
import com.sydefen.framework.util.Logger;

/**
 * 接口调用成功
 */
class ApiSuccessTask implements Runnable {

   final ApiCallback owner;

    final RequestResult result;

    ApiSuccessTask(ApiCallback a_, RequestResult result)
    {
        owner = a_;
        this.result=result;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            try {
                owner.callback.onSuccess(result);
                Logger.debug("onResponse:" + owner.url + ",code = " + result.getCode() + ",e = " + result.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                result.setCode(101);
                result.setMessage("解析失败");
                owner.onFailure(result);
            }
        }
    }
}
