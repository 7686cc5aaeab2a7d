/*
 * Shows the user's media groups in a pull-to-refresh list, with a header row for the media library
 * total and a footer row for the collected-article total. loadGroups is the one reload path: it
 * clears any error view, posts the group query and also refreshes both totals. Start-up,
 * pull-to-refresh, error retry and most EventBus events all go through it. The groups list is
 * shared with the adapter, so each change to it is followed by notifyDataSetChanged, and edit and
 * delete events patch groups in place instead of reloading.
 */
package com.android.loser.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.UserManager;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.activity.media.AllCollectArticleActivity;
import com.android.loser.activity.media.MediaLibraryActivity;
import com.android.loser.adapter.media2.MediaGroupListAdapter;
import com.android.loser.dialog.InputDialog;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.UserBean;
import com.android.loser.domain.group.MediaGroupBean;
import com.android.loser.domain.media.PtbMediaCount;
import com.android.loser.event.AddArticle2GroupEvent;
import com.android.loser.event.AddGroupEvent;
import com.android.loser.event.AddMedia2GroupEvent;
import com.android.loser.event.AddMediaEvent;
import com.android.loser.event.ArticleCollectChangeEvent;
import com.android.loser.event.BatchRemoveArticleEvent;
import com.android.loser.event.BatchRemoveMediaEvent;
import com.android.loser.event.DelGroupEvent;
import com.android.loser.event.DelMediaEvent;
import com.android.loser.event.EditGroupEvent;
import com.android.loser.event.LogInOutEvent;
import com.android.loser.http.HttpClient;
import com.android.loser.util.FormatUtils;
import com.android.loser.view.pull.PtbPtrFrameLayout;
import com.shvnya.ptb.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyCollectionActivity extends LoserBaseActivityWithTitleBar implements PtrHandler {

	/**
	 * A null context is ignored and no activity is started.
	 */
	public static void start(Context context) {
		if (context != null) {
			Intent intent = new Intent(context, MyCollectionActivity.class);
			context.startActivity(intent);
		}
	}

	RelativeLayout rootLayout;
	PtbPtrFrameLayout ptrLayout;

	private ListView listView;

	private View mediaPartView;
	private View articlePartView;

	/**
	 * The adapter holds this same list by reference, so any change here must be followed by
	 * adapter.notifyDataSetChanged() to reach the screen.
	 */
	List<MediaGroupBean> groups = new ArrayList<MediaGroupBean>();
	MediaGroupListAdapter adapter;

	InputDialog addGroupDialog;

	/**
	 * Must be assigned before updateMediaCountView runs, because that method calls its getters
	 * directly; refreshCounts assigns a fresh PtbMediaCount when logged out.
	 */
	PtbMediaCount mediaCount;
	/**
	 * Added to articleCollectCount and shown as one figure by updateArticleCountView.
	 */
	int articleCount;
	int articleCollectCount;
	
	@Override
	protected void initViews() {
		setContentView(R.layout.layout_listview_pull);
		// Registration here pairs with the unregister in onDestroy; every @Subscribe method below
		// depends on it.
		EventBus.getDefault().register(this);
		rootLayout = (RelativeLayout) findViewById(R.id.root);
		ptrLayout = (PtbPtrFrameLayout) findViewById(R.id.ppfl);
		ptrLayout.setDurationToClose(1000);
		ptrLayout.setPtrHandler(this);
		listView = (ListView) findViewById(R.id.listview);
		// Header and footer are inflated without a parent and route clicks to this activity's
		// onClick; the adapter places them around the group rows.
		mediaPartView = View.inflate(context, R.layout.item_view_mymy_media_part, null);
		mediaPartView.findViewById(R.id.all_media_rl).setOnClickListener(this);
		articlePartView = View.inflate(context, R.layout.item_view_mymy_article_part, null);
		articlePartView.findViewById(R.id.all_collection_rl).setOnClickListener(this);
		adapter = new MediaGroupListAdapter(context, groups);
		adapter.setHeaderAndFooter(mediaPartView, articlePartView);
		listView.setAdapter(adapter);
	}
	
	@Override
	protected void initData() {
		findViewById(R.id.title_common_left_ib).setOnClickListener(this);
		((TextView) findViewById(R.id.title_common_title_tv)).setText("");
		ImageButton rightImg = (ImageButton) findViewById(R.id.title_common_right_ib);
		rightImg.setImageResource(R.mipmap.icon_add_group);
		rightImg.setOnClickListener(this);
		rightImg.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initListeners() {
		// The first load runs here with the full loading background shown.
		loadGroups(true);
	}

	@Override
	public void onMessage(Message msg) {
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// Pulling is allowed only when the list itself is scrolled to its top, tested on listView
		// rather than the content view passed in.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
	}
	
	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// No loading overlay here, because the pull header already shows progress.
		loadGroups(false);
	}

	@Override
	public void onErrorRetry() {
		super.onErrorRetry();
		loadGroups(true);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_common_left_ib:
			// 返回
			onBackPressed();
			break;
		case R.id.title_common_right_ib:
			// 新增分组
			if (isLoggedIn()) {
				initSwipeBack();
			}
			break;
		case R.id.all_media_rl:
			// 网站库
			if (isLoggedIn()) {
				// The library screen is opened for the current user's id taken from UserManager.
				UserBean userBean = UserManager.getInstance().getUser();
				MediaLibraryActivity.start(context, userBean.getUserId());
			}
			break;
		case R.id.all_collection_rl:
			// 全部收藏
			if (isLoggedIn()) {
				AllCollectArticleActivity.start(context, 0);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Wrapped so that an exception thrown while unregistering is printed instead of
			// escaping onDestroy.
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the groups wholesale: the list is cleared first, then filled from the "list" array.
	 * If that array is missing or parses to null, groups stays empty and only the header and
	 * footer rows remain; for example {"list":[]} leaves zero groups.
	 */
	void handleGroupsResult(RequestResult result) {
		JSONObject json = JSON.parseObject(result.getJson());
		groups.clear();
		List<MediaGroupBean> list = JSON.parseArray(json.getString("list"), MediaGroupBean.class);
		if (list != null) {
			groups.addAll(list);
		}
		adapter.notifyDataSetChanged();
	}

	private void loadGroups(boolean showloadingbg) {
		removeErrorView(rootLayout);
		if (showloadingbg) {
			showLoadingView(rootLayout, -1);
		}
		Map<String, Object> params = new HashMap<String, Object>();
		// The range 0 to Integer.MAX_VALUE asks for every group in one page; sType and kType are
		// fixed values sent on each load.
		params.put("start", 0);
		params.put("sType", 1);
		params.put("kType", 2);
		params.put("end", Integer.MAX_VALUE);
		HttpClient.getInstance().post("/u/mediamix/mixall", params, handler,
				new MyCollectionRefreshCallback(this));
		// 更新 全部收藏、全部库的数量
		refreshCounts();
	}

	void checkEmpty(RequestResult result) {
		// The error view is shown only when no groups are present after the request.
		if (groups.size() == 0) {
			showNetOrServerError(rootLayout);
		}
	}

	void createGroup(String name) {
		// An empty or null name only shows a toast; no request is sent.
		if (TextUtils.isEmpty(name)) {
			showToast("");
		} else {
			showEmptyView(rootLayout);
			FormatUtils.hideSoftInput(context);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("name", name);
			HttpClient.getInstance().post("u/mediamix/create?", params, handler,
					new CreateMediaGroupCallback(this));
		}
	}

	/**
	 * The dialog is built once and reused; clearInput runs on every show so earlier text is gone,
	 * and input is capped at 32 characters.
	 */
	private void initSwipeBack() {
		if (addGroupDialog == null) {
			addGroupDialog = InputDialog.create(this, "", "");
			addGroupDialog.setConfirmListener(new MyCollectionClickListener(this));
			addGroupDialog.setMaxLength(32);
		}
		addGroupDialog.clearInput();
		addGroupDialog.show();
	}

	private void refreshCounts() {
		// When logged out, both counters are reset to zero and drawn at once, without any network
		// call.
		if (isLoggedIn()) {
			loadMediaCount();
			loadArticleCount();
		} else {
			this.mediaCount = new PtbMediaCount();
			this.articleCount = 0;
			this.articleCollectCount = 0;
			updateMediaCountView();
			updateArticleCountView();
		}

	}

	// 全部库的数量
	private void loadMediaCount() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", 1);
		HttpClient.getInstance().post("u/media/total?", params, handler, new PtbMediaCountCallback(this));
	}

	private void loadArticleCount() {
		HttpClient.getInstance().post("u/article/total?",
				null, handler, new MyCollectionCountCallback(this));
	}

	/**
	 * This and the similar handlers below react to changes made elsewhere by reloading silently,
	 * with no loading background.
	 */
	@Subscribe
	public void onEvent(LogInOutEvent logInOutEvent) {
		if (logInOutEvent != null) {
			loadGroups(false);
		}
	}

	@Subscribe
	public void onEvent(AddGroupEvent addGroupEvent) {
		if (addGroupEvent != null) {
			loadGroups(false);
		}
	}

	/**
	 * Replaces the first group whose id equals the edited group's id; if none matches, the list is
	 * unchanged but the adapter is still notified.
	 */
	@Subscribe
	public void onEvent(EditGroupEvent editGroupEvent) {
		if (editGroupEvent != null && editGroupEvent.getGroupBean() != null) {
			MediaGroupBean group;
			for (int i = 0; i < groups.size(); i++) {
				group = groups.get(i);
				if (editGroupEvent.getGroupBean().getId().equals(group.getId())) {
					groups.set(i, editGroupEvent.getGroupBean());
					break;
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Subscribe
	public void onEvent(DelGroupEvent delGroupEvent) {
		if (delGroupEvent != null && delGroupEvent.getGroup() != null) {
			MediaGroupBean group;
			for (int i = 0; i < groups.size(); i++) {
				group = groups.get(i);
				// Removal happens inside the loop, which is safe only because break follows at
				// once, so the shifted indexes are never read.
				if (delGroupEvent.getGroup().getId().equals(group.getId())) {
					groups.remove(group);
					break;
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Subscribe
	public void onEvent(AddMediaEvent addMediaEvent) {
		if (addMediaEvent != null) {
			loadGroups(false);
		}
	}

	@Subscribe
	public void onEvent(AddMedia2GroupEvent addMedia2GroupEvent) {
		if (addMedia2GroupEvent != null) {
			loadGroups(false);
		}
	}

	@Subscribe
	public void onEvent(DelMediaEvent delMediaEvent) {
		if (delMediaEvent != null) {
			loadGroups(false);
		}
	}

	@Subscribe
	public void onEvent(BatchRemoveMediaEvent batchRemoveMediaEvent) {
		if (batchRemoveMediaEvent != null) {
			loadGroups(false);
		}
	}

	@Subscribe
	public void onEvent(ArticleCollectChangeEvent articleCollectChangeEvent) {
		if (articleCollectChangeEvent != null) {
			loadGroups(false);
		}
	}

	@Subscribe
	public void onEvent(BatchRemoveArticleEvent batchRemoveArticleEvent) {
		if (batchRemoveArticleEvent != null) {
			loadGroups(false);
		}
	}

	@Subscribe
	public void onEvent(AddArticle2GroupEvent addArticle2GroupEvent) {
		if (addArticle2GroupEvent != null) {
			loadGroups(false);
		}
	}
	
	/**
	 * Shows the sum of the three media counts; for example 3 + 2 + 1 is displayed as "6". The
	 * leading "" turns the int sum into text.
	 */
	final void updateMediaCountView() {
		((TextView) mediaPartView.findViewById(R.id.media_count_tv)).setText("" + 
				(mediaCount.getWxNum() + mediaCount.getWbNum() + mediaCount.getZbNum()));
	}

	/**
	 * Java evaluates left to right, so the two ints are added before the concatenation: 5 + 7 + ""
	 * displays "12", not "57".
	 */
	final void updateArticleCountView() {
		((TextView) articlePartView.findViewById(R.id.article_count_tv)).setText(articleCount + articleCollectCount + "");
	}

}
