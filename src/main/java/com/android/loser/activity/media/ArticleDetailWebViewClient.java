/*
 * Keeps link navigation inside the WebView of ArticleDetailActivity. When a page finishes loading,
 * it posts a PageFinishedRunnable on the activity's handler to clear the loading overlays.
 */
package com.android.loser.activity.media;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ArticleDetailWebViewClient extends WebViewClient {
    final ArticleDetailActivity activity;

    ArticleDetailWebViewClient(ArticleDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.webView.loadUrl(url);
        // Returning true marks the navigation as handled, since the url was just loaded into
        // activity.webView.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The overlays are removed 500 ms after onPageFinished, not at once.
        activity.handler.postDelayed(new PageFinishedRunnable(this), 500);
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书校验失败时取消加载
        handler.cancel();
    }
}
