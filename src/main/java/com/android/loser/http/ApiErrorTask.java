/*
 * Delivers a failed API result on the dispatcher thread. ApiCallback first gets the chance to
 * force a logout for session codes, and then the caller's onFailure runs.
 */
package com.android.loser.http;

import com.android.loser.domain.RequestResult;
import com.sydefen.framework.util.Logger;

/**
 * 接口返回错误
 */
class ApiErrorTask implements Runnable {

    final ApiCallback owner;

    final RequestResult result;

    ApiErrorTask(ApiCallback a_, RequestResult result)
    {
        owner = a_;
        this.result=result;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            // One try covers both calls, so if handleCode throws, onFailure is skipped and only a
            // stack trace is printed.
            try {
                owner.handleCode(owner.url, result.getCode());
                owner.callback.onFailure(result);
                Logger.debug("onResponse:" + owner.url + ",code = " + result.getCode() + ",e = " + result.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
