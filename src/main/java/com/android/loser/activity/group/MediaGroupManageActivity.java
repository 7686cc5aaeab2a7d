/*
 * Lets the user pick several media of a group and act on them together: remove them from the
 * group, assign them to a group, collect them, or share them. start passes the media list and the
 * group as serializable extras. initListeners copies them into medias and builds a selection-mode
 * adapter over that list, or finishes at once when no group arrived. Each bottom action gathers
 * the selected items first and shows a toast instead when none are selected. Which actions are
 * visible depends on the group's shelf state.
 */
package com.android.loser.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.action.MediaShareHelper;
import com.android.loser.action.MixMediaDeleteHelper;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.adapter.base.BaseMediaAdapter;
import com.android.loser.adapter.media.MediaLibraryAdapter;
import com.android.loser.dialog.TwoButtonDialog;
import com.android.loser.domain.group.MediaGroupBean;
import com.android.loser.domain.media.PtbMedia;
import com.android.loser.event.BatchRemoveMediaEvent;
import com.android.loser.util.DisplayUtils;
import com.android.loser.http.HttpClient;
import com.sydefen.framework.view.LListView;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaGroupManageActivity extends LoserBaseActivityWithTitleBar {

	protected RelativeLayout rootLayout;
	protected LListView listView;
	protected RelativeLayout topLayout;
	protected LinearLayout bottomLayout;
	protected LTextView selectTipsTv;
	protected LTextView removeTv, shareTv, addTv, setTv;

	protected BaseMediaAdapter adapter;
	/**
	 * Filled from the intent extra. The adapter wraps this same list, so the selection flags set
	 * through it are what the actions below read.
	 */
	protected List<PtbMedia> medias = new ArrayList<PtbMedia>();
	protected TwoButtonDialog loadingHelper;
	private MediaShareHelper shareHelper;
	protected MediaGroupBean group;

	/**
	 * A null from does nothing; initListeners reads both extras back under these same keys.
	 */
	public static void start(Activity from, MediaGroupBean group, ArrayList<PtbMedia> medias) {
		if (from != null) {
			Intent intent = new Intent(from, MediaGroupManageActivity.class);
			intent.putExtra("medias", medias);
			intent.putExtra("groupBean", group);
			from.startActivity(intent);
		}
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_media_group_manage);
		removeTv = (LTextView) findViewById(R.id.bottom_remove_tv);
		shareTv = (LTextView) findViewById(R.id.bottom_share_tv);
		shareTv.setVisibility(View.GONE);
		addTv = (LTextView) findViewById(R.id.bottom_add_tv);
		setTv = (LTextView) findViewById(R.id.bottom_set_tv);
		removeTv.setOnClickListener(this);
		shareTv.setOnClickListener(this);
		addTv.setOnClickListener(this);
		setTv.setOnClickListener(this);
		
		rootLayout = (RelativeLayout) findViewById(R.id.root);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_ll);
		listView = (LListView) findViewById(R.id.listview);
		topLayout = (RelativeLayout) findViewById(R.id.top_rl);
		selectTipsTv = (LTextView) findViewById(R.id.select_tips_tv);
		// Formats the number of selected items, as counted by initSwipeBack, into the tip string.
		selectTipsTv.setText(String.format(getString(R.string.str_selected_media), initSwipeBack()));
		listView.setOnItemClickListener(new MediaGroupManageItemClickListener(this));
		loadingHelper = TwoButtonDialog.create(this);
	}

	@Override
	public void onMessage(Message msg) {

	}

	@Override
	protected void initData() {
		findViewById(R.id.title_common_left_ib).setOnClickListener(this);
		TextView tv = (TextView) findViewById(R.id.title_common_title_tv);
		tv.setText("多选");
	}

	@Override
	protected void initListeners() {
		group = (MediaGroupBean) getIntent().getSerializableExtra("groupBean");
		if (group == null) {
			finish();
		} else {

			// On-shelf groups keep remove and set and hide add; other groups keep only add among
			// these three.
			if (group.isShelf()) {
				setTv.setBackgroundResource(R.drawable.rectangle_yellow_ffc72f);
				addTv.setVisibility(View.GONE);
			} else {
				setTv.setVisibility(View.GONE);
				removeTv.setVisibility(View.GONE);
			}
			// A missing extra leaves the list empty rather than failing.
			List<PtbMedia> tmp = (List<PtbMedia>) getIntent().getSerializableExtra("medias");
			if (tmp != null) {
				medias.addAll(tmp);
			}
			MediaLibraryAdapter mediaAdapter = new MediaLibraryAdapter(MediaGroupManageActivity.this, medias);
			mediaAdapter.setSelectionMode(true);
			adapter = mediaAdapter;
			listView.setAdapter(adapter);
		}
	}

	/**
	 * Scans every entry and counts those selected; three selected out of five returns 3.
	 */
	protected int initSwipeBack() {
		int num = 0;
		for (int i = 0; i < medias.size(); i++) {
			if (medias.get(i).isSelected())
				num++;
		}
		return num;
	}

	protected void removeSelected() {
		ArrayList<PtbMedia> list = getSelectedMedias();
		if (list.size() == 0) {
			showToast("请选择要移除的媒体");
		} else {
			// The event carries the same selected items as list and is handed to the result
			// callback together with the helper call.
			final BatchRemoveMediaEvent events = new BatchRemoveMediaEvent();
			List<PtbMedia> tmps = new ArrayList<PtbMedia>();
			for (int i = 0; i < medias.size(); i++) {
				if (medias.get(i).isSelected())
					tmps.add(medias.get(i));
			}
			events.setMedias(tmps);
			MixMediaDeleteHelper mg = new MixMediaDeleteHelper(handler, this, rootLayout);
			mg.show(group.getId(), list, new BatchRemoveResultCallback(this, events));
		}
	}

	protected void setGroupForSelected() {
		ArrayList<PtbMedia> list = getSelectedMedias();
		if (list.size() == 0) {
			showToast("请选择要分组的媒体");
		} else {
			// Request code 100 pairs with onActivityResult, which closes this screen once that
			// picker returns RESULT_OK.
			MyMediaGroupActivity.startForGroup(this, 100, list, group.getId(), "setting");
		}
	}

	protected void collectSelected() {
		ArrayList<PtbMedia> list = getSelectedMedias();
		if (list.size() == 0) {
			showToast("请选择要收藏的媒体");
		} else {
			// Login is checked only after at least one item is selected; a guest is sent to login
			// and nothing is posted.
			if (!isLoggedIn()) {
				gotoLogin();
			} else {
				showEmptyPrompt(rootLayout, -1);
				Map<String, Object> params = new HashMap<String, Object>();
				// DisplayUtils.toMediaMaps converts the selected items to maps for the request,
				// and the callback receives the same list.
				params.put("pMidList", DisplayUtils.toMediaMaps(list));
				HttpClient.getInstance().post("u/media/addbatchmix?", params, handler, new AddMediaResultCallback(this, list));
			}
		}
	}

	private ArrayList<PtbMedia> getSelectedMedias() {
		ArrayList<PtbMedia> list = new ArrayList<PtbMedia>();
		for (int i = 0; i < medias.size(); i++) {
			if (medias.get(i).isSelected())
				list.add(medias.get(i));
		}
		return list;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 100) {
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		// The base class handles the click before the bottom actions are dispatched.
		super.onClick(view);
		switch (view.getId()) {
		case R.id.title_common_left_ib:
			onBackPressed();
			break;
		case R.id.bottom_remove_tv:
			removeSelected();
			break;
		case R.id.bottom_set_tv:
			setGroupForSelected();
			break;
		case R.id.bottom_add_tv:
			collectSelected();
			break;
		case R.id.bottom_share_tv:
			shareSelected();
			break;
		}
	}

	protected void shareSelected() {
		ArrayList<PtbMedia> list = new ArrayList<PtbMedia>();
		for (int i = 0; i < medias.size(); i++) {
			if (medias.get(i).isSelected())
				list.add(medias.get(i));
		}
		if (list.size() == 0) {
			showToast("请选择要分享的媒体");
		} else {
			// Created on the first share and reused for later ones.
			if (shareHelper == null) {
				shareHelper = new MediaShareHelper(handler, this, rootLayout);
			}
			shareHelper.share(list, null);
		}
	}
}
