/*
 * Shows a paged list of brand columns for the BrandsBean given through setBrandsBean, loading 20
 * rows per request as the user scrolls to the footer. loadBrands posts the request, and
 * BrandsRequestCallback passes the reply to onLoadSuccess or onLoadFailed, which merge rows,
 * update the load-more footer and move the offset forward. Any path that sets offset back to 0
 * (initData, onRefreshBegin, onReload) makes the next success replace the list instead of adding
 * to it.
 */
package com.android.loser.fragment.recom;

import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.adapter.list.ColumnBrandsAdapter;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.recom.BrandsBean;
import com.android.loser.domain.recom.ColumnBean;
import com.android.loser.fragment.base.LoserBaseFragment;
import com.android.loser.http.HttpClient;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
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
 * 品牌列表
 *
 */
public class BrandsFragment extends LoserBaseFragment implements LoadMoreHandler, PtrHandler {

	RelativeLayout rootLayout;

	private PtbMoreListFrameLayout loadMoreLayout;

	private ListView listView;

	private ColumnBrandsAdapter adapter;

	/**
	 * Moves forward by 20 only in onLoadSuccess, so after a failure the next load asks for the
	 * same page again.
	 */
	private int offset = 0;// 分页偏移

	private List<ColumnBean> columnList = new ArrayList<ColumnBean>();

	private BrandsBean brandsBean;

	@Override
	protected void initViews() {
		rootView = View.inflate(context, R.layout.common_listview_more, null);
		setStatusLayout(R.id.top_rl);
		rootLayout=(RelativeLayout)findView(R.id.root);
		loadMoreLayout=(PtbMoreListFrameLayout)findView(R.id.pmlfl);
		listView=(ListView)findView(R.id.listview);
		loadMoreLayout.useDefaultFooter();
		loadMoreLayout.setLoadMoreHandler(this);
		adapter = new ColumnBrandsAdapter(context, columnList);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initData() {
		offset = 0;
		loadBrands(true);
	}

	/**
	 * 加载品牌
	 *
	 */
	private void loadBrands(boolean isShowLoading) {
		if (isShowLoading)
			showLayout(rootLayout,-1);
		removeLayout(rootLayout);
		Map<String, Object> params = new HashMap<String, Object>();
		// brandsBean is dereferenced with no null check, so setBrandsBean must be called before
		// initData, or the first load throws a NullPointerException.
		params.put("typeId", brandsBean.getId());
		params.put("start", offset);
		params.put("end", offset + 20);
		HttpClient.getInstance().post("common/recommendbrand?", params, handler, new BrandsRequestCallback(this));
	}

	/**
	 * 数据请求成功
	 *
	 * @param result
	 */
	@SuppressWarnings("ConstantConditions")
	void onLoadSuccess(RequestResult result) {
		JSONObject object=JSON.parseObject(result.getJson());
		// Clear only on a first page, so pages that load later are added below the rows already
		// shown.
		if (offset == 0) {
			columnList.clear();
		}
		List<ColumnBean> tempList=JSON.parseArray(object.getString("list"), ColumnBean.class);
		if (tempList != null && tempList.size() > 0) {
			columnList.addAll(tempList);
			// The second argument tells the footer whether more data may follow. Only a full page
			// counts: 20 rows gives true, 7 rows gives false.
			loadMoreLayout.loadMoreFinish(false, tempList.size() == 20);
		} else {
			loadMoreLayout.loadMoreFinish(false, false);
		}
		// Uses the merged list, not this page, so a short or empty later page never replaces
		// existing rows with the empty placeholder.
		if (columnList.size() == 0) {
			showLayoutWithButton(rootLayout,R.mipmap.icon_empty_media_list, R.string.media_empty, 0);
		} else {
			adapter.notifyDataSetChanged();
		}
		if (offset == 0 && columnList.size() > 0) {
			listView.setSelection(0);
		}
		adapter.notifyDataSetChanged();
		offset += 20;
	}

	/**
	 * 数据请求失败
	 *
	 * @param result
	 */
	void onLoadFailed(RequestResult result) {
		if (columnList.size() == 0) {
			showNetError(rootLayout);
		}
		// Leaves the footer able to load more, so scrolling to the bottom again retries the same
		// offset.
		loadMoreLayout.loadMoreFinish(false, true);
	}

	@Override
	public void onMessage(Message msg) {

	}

	@Override
	public void onLoadMore(LoadMoreContainer loadMoreContainer) {
		loadBrands(false);
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// Allows a pull only when the list is scrolled to its top.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// Reset before loading so that onLoadSuccess clears the old rows.
		offset = 0;
		loadBrands(false);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		}
	}

	/**
	 * Must be called before the fragment's data is loaded, because loadBrands reads the id from
	 * this bean.
	 */
	public void setBrandsBean(BrandsBean brandsBean) {
		this.brandsBean = brandsBean;
	}

	@Override
	public void onReload() {
		offset = 0;
		loadBrands(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
