/*
 * Hosts the multi-select share fragment for either Weixin or Weibo media and passes the selection
 * data it was started with to that fragment as arguments. The media_type extra picks the fragment:
 * 1 loads the Weixin fragment with wx_data, 2 loads the Weibo fragment with wb_data, and any other
 * value leaves the content area empty. The activity closes itself when a screen it started returns
 * RESULT_OK for request 100, or when an EventBus event reports media added to groups or deleted.
 */
package com.android.loser.activity.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.event.AddMedia2GroupEvent;
import com.android.loser.event.DelMediaEvent;
import com.android.loser.fragment.media.WeiboMediaLibraryFragment.WeiboSelectData;
import com.android.loser.fragment.media.WeiboMediaShareFragment;
import com.android.loser.fragment.media.WeixinMediaLibraryFragment.WeixinSelectData;
import com.android.loser.fragment.media.WeixinMediaShareFragment;
import com.shvnya.ptb.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShareMediaActivity extends LoserBaseActivityWithTitleBar {

	private WeixinMediaShareFragment weixinFragment;
	private WeiboMediaShareFragment weiboFragment;

	/**
	 * Both data objects are put as extras whatever the type; later, only the one matching the type
	 * is read.
	 */
	public static void start(Activity context, int type, WeixinSelectData wxData, WeiboSelectData wbData) {
		if (context != null) {
			Intent intent = new Intent(context, ShareMediaActivity.class);
			intent.putExtra("media_type", type);
			intent.putExtra("wx_data", wxData);
			intent.putExtra("wb_data", wbData);
			context.startActivity(intent);
		}
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_share_media);
		// This registration is paired with the unregister in onDestroy, so events arrive only
		// while the activity exists.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onMessage(Message msg) {
	}

	@Override
	protected void initData() {
		findViewById(R.id.title_common_left_ib).setOnClickListener(this);
		((TextView) findViewById(R.id.title_common_title_tv)).setText("多选");
		((TextView) findViewById(R.id.title_common_right_tv)).setText("取消");
	}

	@Override
	protected void initListeners() {
		int type = getIntent().getIntExtra("media_type", 1);
		WeixinSelectData wxData = (WeixinSelectData) getIntent().getSerializableExtra("wx_data");
		WeiboSelectData wbData = (WeiboSelectData) getIntent().getSerializableExtra("wb_data");

		if (type == 1) {
			weixinFragment = new WeixinMediaShareFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("wx_data", wxData);
			weixinFragment.setArguments(bundle);
			replaceFragment(weixinFragment, R.id.content_fl);
		}

		if (type == 2) {
			weiboFragment = new WeiboMediaShareFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("wb_data", wbData);
			weiboFragment.setArguments(bundle);
			replaceFragment(weiboFragment, R.id.content_fl);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 100 with RESULT_OK closes the screen; cancelled results and other
		// codes are ignored.
		if(resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 100:
				finish();
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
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
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	@SuppressWarnings("unused")
	@Subscribe
	public void onEvent(AddMedia2GroupEvent event) {
		if (event != null && event.getGroupIds() != null && event.getGroupIds().size() != 0) {
			finish();
		}
	}
	
	@SuppressWarnings("unused")
	@Subscribe
	public void onEvent(DelMediaEvent event) {
		if (event != null && event.getpMidList() != null && event.getpMidList().size() != 0) {
			finish();
		}
	}

}
