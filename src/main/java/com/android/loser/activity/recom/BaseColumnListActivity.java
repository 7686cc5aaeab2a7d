/*
 * Loads a server list of ColumnBean items, 20 at a time, into a pull-to-refresh, load-more list,
 * and leaves the request path and adapter to subclasses. initViews wires the views and asks the
 * subclass for its adapter. The first load, error retry, pull-down refresh and a click on the
 * error view all reset offset to 0 before calling loadPage, while load-more calls it with offset
 * unchanged. A code-0 reply goes to handleColumnResult, which replaces or extends columns and
 * moves offset forward. Any other reply ends both spinners and shows a net error only when no rows
 * are loaded.
 */
package com.android.loser.activity.recom;

import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.adapter.base.BaseMediaAdapter;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.recom.ColumnBean;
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

public abstract class BaseColumnListActivity extends LoserBaseActivityWithTitleBar implements LoadMoreHandler, PtrHandler {
	protected RelativeLayout rootLayout;
	protected PtbPtrFrameLayout ptrFrameLayout;
	protected PtbMoreListFrameLayout loadMoreLayout;
	protected SwipeMenuListView listView;
	protected BaseMediaAdapter adapter;
	
	/**
	 * Start index of the next page. It grows by 20 after each handled page, so the third request
	 * asks for start 40, end 60.
	 */
	protected int offset = 0;
	/**
	 * Handed to the adapter in createAdapter, and cleared and appended to by handleColumnResult.
	 */
	protected List<ColumnBean> columns = new ArrayList<ColumnBean>();
	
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
	
	protected abstract String getRequestUrl();
	
	protected abstract BaseMediaAdapter createAdapter();
	
	/**
	 * Only first loads and retries cover the screen with the loading view; refresh and load-more
	 * pass false.
	 */
	private void loadPage(final boolean showLoading) {
		if (showLoading) {
			showLoadingView(rootLayout, -1);
		}
		removeErrorView(rootLayout);
		
		Map<String, Object> params = new HashMap<String, Object>();
		// The window runs from offset to offset+20, which matches the page size of 20 that
		// handleColumnResult uses to decide whether more pages exist.
		params.put("start", offset);
		params.put("end", offset + 20);
		
		HttpClient.getInstance().post(getRequestUrl(), params, handler, new ResultCallback() {
			@Override
			public void onSuccess(RequestResult result) {
				if (result.getCode() == 0) {
					handleColumnResult(result);
				} else {
					ptrFrameLayout.refreshComplete();
					loadMoreLayout.loadMoreFinish(false, true);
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
		// Rows from earlier pages stay on screen; the error view appears only when nothing is
		// loaded.
		if (columns.size() == 0) {
			showNetOrServerError(rootLayout);
		}
	}
	
	private void handleColumnResult(RequestResult result) {
		JSONObject obj = JSON.parseObject(result.getJson());
		ptrFrameLayout.refreshComplete();
		
		// Offset 0 means a first load or refresh, so old rows are dropped before the new page is
		// added.
		if (offset == 0) {
			columns.clear();
		}
		List<ColumnBean> beans = JSON.parseArray(obj.getString("list"), ColumnBean.class);
		if (beans != null && beans.size() > 0) {
			columns.addAll(beans);
			// A full page of 20 keeps load-more on. A shorter page, for example 7 items, turns it
			// off.
			loadMoreLayout.loadMoreFinish(false, beans.size() == 20);
		} else {
			loadMoreLayout.loadMoreFinish(false, false);
		}
		
		if (columns.size() == 0) {
			showErrorWithIcon(rootLayout, R.mipmap.icon_empty_media_list, R.string.media_empty, 0);
		} else {
			adapter.notifyDataSetChanged();
		}
		
		// After a refresh, the list jumps back to its first row.
		if (offset == 0 && columns.size() > 0) {
			listView.setSelection(0);
		}
		
		adapter.notifyDataSetChanged();
		// Advanced only after a handled code-0 reply, so a failed load-more asks for the same
		// window again.
		offset += 20;
	}
	
	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
	}
	
	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// Passes false, so the pull-down refresh shows no full-screen loading view.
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
		// Keeps the offset left by the last handled page, so the next window follows straight on.
		loadPage(false);
	}
	
}
