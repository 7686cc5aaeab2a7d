/*
 * Keeps WebActivity's page loads inside its own WebView and clears the root layout's overlays half
 * a second after each page finishes.
 */
package com.android.loser.activity;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebClient extends WebViewClient {

    final WebActivity activity;

    WebClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.handler.postDelayed(new ReloadRunnable(this), 500);
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any SSL certificate error cancels the load instead of proceeding.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.webView.loadUrl(url);
        // Returning true tells the WebView the URL is handled, because it was just loaded
        // explicitly.
        return true;
    }
}
