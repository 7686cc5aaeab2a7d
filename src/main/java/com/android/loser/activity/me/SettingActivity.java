/*
 * Settings menu that routes taps to the edit-info, account safety, feedback, about, update check,
 * sharing and app market screens or actions, and to a logout confirmation. The activity registers
 * with EventBus in initViews and unregisters in onDestroy. Each LogInOutEvent re-runs
 * updateLogoutVisibility, so the logout row follows the login state. The logout dialog and the
 * share helper are created on first use and then reused.
 */
package com.android.loser.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.AppPreferences;
import com.android.loser.ServerConfig;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.dialog.CenterConfirmDialog;
import com.android.loser.domain.PtbShareBean;
import com.android.loser.event.LogInOutEvent;
import com.android.loser.http.HttpClient;
import com.android.loser.util.AppUpdateHelper;
import com.android.loser.util.ShareHelper;
import com.sydefen.framework.exception.LException;
import com.sydefen.framework.util.ImageIntents;
import com.shvnya.ptb.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettingActivity extends LoserBaseActivityWithTitleBar {

	/**
	 * Container used for the prompt overlay while a logout request is in flight.
	 */
	RelativeLayout root;
	private ShareHelper shareHelper;
	private CenterConfirmDialog logoutDialog;

	public static void launch(Context context) {
		Intent intent = new Intent(context, SettingActivity.class);
		context.startActivity(intent);
	}

	/**
	 * The environment switcher row appears when the default host differs from the online host or
	 * debug is on. It is hidden only for an online host with debug off.
	 */
	private void initSwipeBack() {
		View environtmentLl = findViewById(R.id.setting_environtment_ll);
		if (!ServerConfig.defaultHost.equals(ServerConfig.onlineHost) || ServerConfig.debug) {
			environtmentLl.setVisibility(View.VISIBLE);
			environtmentLl.setOnClickListener(new OpenEnvironmentClickListener(this));
		} else {
			environtmentLl.setVisibility(View.GONE);
		}
	}

	/**
	 * Tries the app market first. If that throws, it opens the share URL instead, and a second
	 * failure is only logged.
	 */
	private void openMarket() {
		try {
			ImageIntents.openAppMarket(this);
		} catch (LException e) {
			e.printStackTrace();
			try {
				ImageIntents.openUrl(this, PtbShareBean.URL_SHARE_PTB);
			} catch (LException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Share type 1 with the app's share URL as both target and source; the helper is built on the
	 * first share and reused afterwards.
	 */
	private void shareApp() {
		PtbShareBean shareData = new PtbShareBean();
		shareData.setShareType(1);
		shareData.setTargetUrl(PtbShareBean.URL_SHARE_PTB);
		shareData.setTargetUrlSource(PtbShareBean.URL_SHARE_PTB);
		shareData.setPicUrl(PtbShareBean.URL_SHARE_IMAGE);
		if (shareHelper == null) {
			shareHelper = new ShareHelper(this);
		}
		shareHelper.showSharePopup(shareData, null);
	}

	private void checkUpdate() {
		AppUpdateHelper appUpdateHelper = new AppUpdateHelper(this);
		appUpdateHelper.checkUpdate(true);
	}

	private void openAbout() {
		startActivity(new Intent(this, AboutActivity.class));
	}

	/**
	 * The dialog is built once with SettingDialogCallback as its listener, and later taps only
	 * show it again.
	 */
	private void showLogoutDialog() {
		if (logoutDialog == null) {
			logoutDialog = CenterConfirmDialog.create(this, "确定退出登录？");
			logoutDialog.setListener(new SettingDialogCallback(this));
		}
		logoutDialog.show();
	}

	/**
	 * The prompt is placed with top_ll as its second argument. The push channel id is added only
	 * when one is stored, so an empty or missing id sends an empty parameter map.
	 */
	final void logout() {
		showEmptyPrompt(root, R.id.top_ll);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		String channelId = AppPreferences.getInstance().getString("key_baidu_push_channelid");
		if (!TextUtils.isEmpty(channelId)) {
			paramsMap.put("channelId", channelId);
		}
		HttpClient.getInstance().post("u/logout?", paramsMap, handler, new LogoutCallback(this));
	}

	/**
	 * The logout row is shown only while a user is logged in.
	 */
	final void updateLogoutVisibility() {
		if (isLoggedIn()) {
			findViewById(R.id.logout_ll).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.logout_ll).setVisibility(View.GONE);
		}
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_setting);
		// Registered here and unregistered in onDestroy, so LogInOutEvent updates reach only a
		// live screen.
		EventBus.getDefault().register(this);
		root = (RelativeLayout) findViewById(R.id.root);
		findViewById(R.id.edit_info_tv).setOnClickListener(this);
		findViewById(R.id.market_app_tv).setOnClickListener(this);
		findViewById(R.id.share_app_tv).setOnClickListener(this);
		findViewById(R.id.feedback_tv).setOnClickListener(this);
		findViewById(R.id.account_safe_tv).setOnClickListener(this);
		findViewById(R.id.about_us_tv).setOnClickListener(this);
		findViewById(R.id.update_rl).setOnClickListener(this);
		findViewById(R.id.logout_ll).setOnClickListener(this);
		initSwipeBack();
	}

	@Override
	public void onMessage(Message msg) {

	}

	@Override
	protected void initData() {
		findViewById(R.id.title_common_left_ib).setOnClickListener(this);
		((TextView) findViewById(R.id.title_common_title_tv)).setText("设置");
	}

	@Override
	protected void initListeners() {
		// The market entry is hidden on devices with no market app, so openMarket's fallback runs
		// only when the market launch itself fails.
		if (ImageIntents.hasMarketApp(this)) {
			findViewById(R.id.market_app_tv).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.market_app_tv).setVisibility(View.GONE);
		}
		updateLogoutVisibility();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_common_left_ib:
			onBackPressed();
			break;
		case R.id.account_safe_tv:
			// Account safety requires a login: without one the login screen opens instead.
			if (!isLoggedIn()) {
				gotoLogin();
				return;
			}
			startActivity(new Intent(this, AccountSafeActivity.class));
			break;
		case R.id.about_us_tv:
			openAbout();
			break;
		case R.id.feedback_tv:
			startActivity(new Intent(this, FeedbackActivity.class));
			break;
		case R.id.update_rl:
			checkUpdate();
			break;
		case R.id.share_app_tv:
			shareApp();
			break;
		case R.id.market_app_tv:
			openMarket();
			break;
		case R.id.edit_info_tv:
			EditInfoActivity.start(this, -1);
			break;
		case R.id.logout_ll:
			showLogoutDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Called for each LogInOutEvent, including those posted from other screens, so the logout row
	 * stays in step with the current session.
	 */
	@Subscribe
	public void onEvent(LogInOutEvent event) {
		updateLogoutVisibility();
	}
}
