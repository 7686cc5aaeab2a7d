/*
 * Lets callers cancel an enqueued call; because both callbacks check isCanceled first, cancelling
 * before the response is handled means no callback is delivered.
 */
package com.android.loser.http;

import com.android.loser.callback.VoidCallback;

import okhttp3.Call;

/**
 * okhttp请求handle,用来结束请求
 */
public class OkHttpRequestHandle implements VoidCallback {
    private Call call;

    public OkHttpRequestHandle(Call call) {
        this.call = call;
    }

    @Override
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
