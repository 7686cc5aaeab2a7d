/*
 * Loads the user collection list of MediaGroupBean items, 20 at a time, into a pull-to-refresh,
 * load-more list. It follows the same flow as BaseColumnListActivity but stands alone, with its
 * own path and adapter. The first load, error retry, pull-down and a click on the error view reset
 * offset to 0 before calling loadPage, while load-more keeps the offset. A code-0 reply goes to
 * handleMediaGroupResult, which replaces or extends groups and advances offset. Any other reply
 * ends both spinners and shows a net error only over an empty list.
 */
package com.android.loser.activity.recom;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.adapter.base.BaseMediaAdapter;
import com.android.loser.adapter.media.MediaGroupAdapter;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.group.MediaGroupBean;
import com.android.loser.http.HttpClient;
import com.android.loser.callback.ResultCallback;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.android.loser.view.pull.PtbPtrFrameLayout;
import com.android.loser.view.swipe.SwipeMenuListView;
import com.shvnya.ptb.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更多用户精选
 */
public class MoreRecomGroupListActivity extends LoserBaseActivityWithTitleBar implements LoadMoreHandler, PtrHandler {
	protected RelativeLayout rootLayout;
	protected PtbPtrFrameLayout ptrFrameLayout;
	protected PtbMoreListFrameLayout loadMoreLayout;
	protected SwipeMenuListView listView;
	protected BaseMediaAdapter adapter;
	
	/**
	 * Start of the next 20-row window. It advances only after a handled code-0 reply, so a failed
	 * page is requested again.
	 */
	protected int offset = 0;
	/**
	 * Given to MediaGroupAdapter in createAdapter, then cleared and appended to by
	 * handleMediaGroupResult.
	 */
	protected List<MediaGroupBean> groups = new ArrayList<MediaGroupBean>();
	
	@Override
	protected void initViews() {
		setContentView(R.layout.activity_column_list);
		setDefaultAnchorId(R.id.top_rl);
		
		rootLayout = (RelativeLayout) findViewById(R.id.root);
		ptrFrameLayout = (PtbPtrFrameLayout) findViewById(R.id.ppfl);
		loadMoreLayout = (PtbMoreListFrameLayout) findViewById(R.id.lmlvc);
		listView = (SwipeMenuListView) findViewById(R.id.listview);
		
		ptrFrameLayout.setLoadingMinTime(1000);
		ptrFrameLayout.setPtrHandler(this);
		loadMoreLayout.useDefaultFooter();
		loadMoreLayout.setLoadMoreHandler(this);
		adapter = createAdapter();
		listView.setAdapter(adapter);
	}
	
	@Override
	protected void initData() {
		findViewById(R.id.title_common_left_ib).setOnClickListener(this);
		TextView titleTv = (TextView) findViewById(R.id.title_common_title_tv);
		titleTv.setText("用户精选");
	}
	
	@Override
	protected void initListeners() {
		offset = 0;
		loadPage(true);
	}
	
	@Override
	public void onErrorRetry() {
		offset = 0;
		loadPage(true);
	}
	
	protected String getRequestUrl() {
		return "common/collection?";
	}
	
	protected BaseMediaAdapter createAdapter() {
		MediaGroupAdapter adapter = new MediaGroupAdapter(this, groups);
		return adapter;
	}
	
	private void loadPage(final boolean showLoading) {
		if (showLoading) {
			// Only first loads and retries cover the screen; refresh and load-more pass false.
			showLoadingView(rootLayout, -1);
		}
		removeErrorView(rootLayout);
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("start", offset);
		// Requests rows from offset to offset+20, for example start 40, end 60 for the third page.
		params.put("end", offset + 20);
		
		HttpClient.getInstance().post(getRequestUrl(), params, handler, new ResultCallback() {
			@Override
			public void onSuccess(RequestResult result) {
				if (result.getCode() == 0) {
					handleMediaGroupResult(result);
				} else {
					showEmptyIfNone(result);
				}
			}

			@Override
			public void onFailure(RequestResult result) {
				// Failures are run through onSuccess and its code check.
				onSuccess(result);
			}
		});
	}
	
	private void showEmptyIfNone(RequestResult result) {
		// Both spinners stop here. loadMoreFinish(false, true) leaves load-more enabled, so
		// scrolling to the end asks for the same window again.
		ptrFrameLayout.refreshComplete();
		loadMoreLayout.loadMoreFinish(false, true);
		if (groups.size() == 0) {
			showNetOrServerError(rootLayout);
		}
	}
	
	private void handleMediaGroupResult(RequestResult result) {
		JSONObject obj = JSON.parseObject(result.getJson());
		ptrFrameLayout.refreshComplete();
		
		// Offset 0 marks a first load or refresh, so old rows go before the new page is added.
		if (offset == 0) {
			groups.clear();
		}
		List<MediaGroupBean> beans = JSON.parseArray(obj.getString("list"), MediaGroupBean.class);
		if (beans != null && beans.size() > 0) {
			groups.addAll(beans);
			// A full page of 20 means more may follow. A page of, say, 12 turns load-more off.
			loadMoreLayout.loadMoreFinish(false, beans.size() == 20);
		} else {
			loadMoreLayout.loadMoreFinish(false, false);
		}
		
		if (groups.size() == 0) {
			// When no rows are loaded at all, an empty reply shows the empty-list icon instead of
			// the net error.
			showErrorWithIcon(rootLayout, R.mipmap.icon_empty_media_list, R.string.media_empty, 0);
		} else {
			adapter.notifyDataSetChanged();
		}
		
		if (offset == 0 && groups.size() > 0) {
			// A refresh scrolls back to the top.
			listView.setSelection(0);
		}
		
		adapter.notifyDataSetChanged();
		offset += 20;
	}
	
	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
	}
	
	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		offset = 0;
		loadPage(false);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.title_common_left_ib:
			onBackPressed();
			break;
		case R.id.common_error_rl:
			offset = 0;
			loadPage(true);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onMessage(Message msg) {

		
	}
	
	@Override
	public void onLoadMore(LoadMoreContainer container) {
		// Reuses the current offset, which points just past the rows already shown.
		loadPage(false);
	}
	
	public static void start(Activity context, int requestCode) {
		if (context == null) {
			return;
		}
		
		Intent starter = new Intent(context, MoreRecomGroupListActivity.class);
		// A negative requestCode starts the screen without expecting a result.
		if (requestCode >= 0) {
			context.startActivityForResult(starter, requestCode);
		} else {
			context.startActivity(starter);
		}
	}
	
}
