/*
 * Hosts two MediaTopFragment tabs, Weixin and Weibo, on top of BaseTabScrollActivity.
 * initSwipeBack reads media_top_type from the intent and puts it, together with media_type 1 or 2,
 * into each fragment's arguments. initData sets the two tab labels.
 */
package com.android.loser.activity.media;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.android.loser.activity.base.BaseTabScrollActivity;
import com.android.loser.fragment.media.MediaTopFragment;
import com.sydefen.framework.base.BaseFragment;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.List;

public class MediaTopActivity extends BaseTabScrollActivity {

	private int mediaTopType;

	private void readArguments() {
		// A missing media_top_type defaults to 0.
		mediaTopType = getIntent().getIntExtra("media_top_type", 0);
	}

	@Override
	public void onMessage(Message msg) {

	}

	@Override
	protected void initData() {
		tab0Text.setText("微信");
		tab1Text.setText("微博");
	}

	@Override
	protected void initListeners() {
		super.initListeners();
	}

	public int getContainerId() {
		return R.id.root;
	}

	@Override
	protected List<BaseFragment> initSwipeBack() {
		// Read here so that mediaTopType is set before it goes into both bundles.
		readArguments();
		MediaTopFragment weixin = new MediaTopFragment();
		Bundle args = new Bundle();
		args.putInt("media_type", 1);
		args.putInt("media_top_type", mediaTopType);
		weixin.setArguments(args);

		MediaTopFragment weibo = new MediaTopFragment();
		args = new Bundle();
		args.putInt("media_type", 2);
		args.putInt("media_top_type", mediaTopType);
		weibo.setArguments(args);

		List<BaseFragment> fragments = new ArrayList<BaseFragment>();
		// List order fixes the tab indexes: 0 is Weixin (type 1) and 1 is Weibo (type 2), matching
		// the labels in initData.
		fragments.add(weixin);
		fragments.add(weibo);
		return fragments;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

}
