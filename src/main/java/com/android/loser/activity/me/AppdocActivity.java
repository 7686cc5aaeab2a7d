/*
 * Shows an HTML page bundled in the app's assets inside a WebView, under the common title bar,
 * whose left button goes back. The base activity drives setup through initViews and initListeners,
 * and onDestroy tears the WebView down.
 */
package com.android.loser.activity.me;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.shvnya.ptb.R;

public class AppdocActivity extends LoserBaseActivityWithTitleBar {

	private RelativeLayout rootLayout;
	private WebView webView;

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_appdoc);
		findViews();
		loadAboutPage();
	}

	private void findViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.root);
		webView = (WebView) findViewById(R.id.webview);
	}

	private void loadAboutPage() {
		webView.loadUrl("file:///android_asset/about.html");
	}

	@Override
	protected void initListeners() {
		findViewById(R.id.title_common_left_ib).setOnClickListener(this);
		((TextView) findViewById(R.id.title_common_title_tv)).setText("关于我们");
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first, and then this screen reacts to its own back
		// button.
		super.onClick(v);

		switch (v.getId()) {

		case R.id.title_common_left_ib:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	public void onMessage(Message msg) {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Listeners are cleared and the WebView is detached from its parent before destroy(), so
		// it is out of the view tree when destroyed. Exceptions are printed rather than thrown, so
		// teardown never interrupts finishing the activity.
		try {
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

}
