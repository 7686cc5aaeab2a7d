/*
 * In-app browser screen. start passes a URL, title and type in the intent, initViews prepares the
 * WebView, and initListeners reads the extras and loads the page. For type 2, the token from
 * UserManager is appended as a query parameter, and a LogInOutEvent reloads such pages. Back steps
 * through the WebView history before leaving. onDestroy detaches the WebView from its clients and
 * parent, then destroys it.
 */
package com.android.loser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.UserManager;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.event.LogInOutEvent;
import com.shvnya.ptb.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WebActivity extends LoserBaseActivityWithTitleBar {
    WebView webView;
    RelativeLayout rootLayout;

    private String url;
    private String title;
    private int type;
    private TextView titleView;

    public static void start(Context context, String url, String title, int type) {
        // A null context or an empty URL makes start a no-op.
        if (context != null && !TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("type", type);
            context.startActivity(intent);
        }
    }

    private void initSwipeBack() {
        // rootLayout must already be set, which initViews does before calling this, because the
        // loading view is shown over it.
        this.showLoadingView(rootLayout, -1);

        webView.requestFocus();
        webView.setFocusableInTouchMode(true);
        webView.setDrawingCacheEnabled(true);
        try {
            // JavaScript and DOM storage are enabled, and scripts may open windows automatically.
            // Page callbacks go to a WebClient built with this activity.
            webView.getSettings().setJavaScriptEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebClient(this));
    }

    private void loadPage() {
        StringBuilder sb = new StringBuilder(url);
        // Only type 2 gets the token. A URL without '?' gains "?token=" plus the token, and one
        // with a query gains "&token=". The token is read at load time.
        if (type == 2) {
            if (url.contains("?")) {
                sb.append("&");
            } else {
                sb.append("?");
            }
            sb.append("token=" + UserManager.getInstance().getToken());
        }
        webView.loadUrl(sb.toString());
    }

    @Override
    public void onBackPressed() {
        try {
            // webView is null after onDestroy, hence the check. While history exists, the key only
            // steps back a page.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onBackPressed();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_web);
        // Registered for LogInOutEvent here and released in onDestroy.
        EventBus.getDefault().register(this);

        rootLayout = (RelativeLayout) findViewById(R.id.root);
        webView = (WebView) findViewById(R.id.webview);

        initSwipeBack();
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void initData() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        // titleView must be found before initListeners sets the title text.
        titleView = (TextView) findViewById(R.id.title_common_title_tv);
    }

    @Override
    protected void initListeners() {
        url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            title = getIntent().getStringExtra("title");
            titleView.setText(title);

            // A missing type extra defaults to 1, which adds no token.
            type = getIntent().getIntExtra("type", 1);

            loadPage();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_common_left_ib:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
            // The long-click listener and both clients are cleared, and the view is taken out of
            // its parent before destroy. Nulling the field makes onBackPressed skip it.
            if (webView != null) {
                webView.setOnLongClickListener(null);
                webView.setWebChromeClient(null);
                webView.setWebViewClient(null);
                if (webView.getParent() != null) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe
    public void onEvent(LogInOutEvent event) {
        // Reloading a type 2 page appends whatever getToken returns after the login change.
        if (type == 2) {
            loadPage();
        }
    }

}
