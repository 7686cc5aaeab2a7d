/*
 * Paged list of media products bound to the viewed user, shown under an optional head view. The
 * fragment is its own pull-to-refresh and load-more handler. Both reset or advance the 20-row
 * offset and call loadProducts, whose response goes to handleProductResult. Unlike the base class,
 * status views are fetched from the host activity and added as a list footer, so they appear
 * inside the list below the head view. removeLayout removes that footer again.
 */
package com.android.loser.fragment.me;

import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.adapter.media2.BoundMediaAdapter;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.ProductInfoBean;
import com.android.loser.http.HttpClient;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.android.loser.view.pull.PtbPtrFrameLayout;
import com.android.loser.view.pull.PtbPtrGifHeader;
import com.sydefen.framework.util.Logger;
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

public class PersonalHomePageBindMediaFragment extends
		BasePersonalHomePageHeadFragment implements LoadMoreHandler, PtrHandler {
	RelativeLayout rootLayout;
	PtbPtrFrameLayout ptrLayout;
	private ListView listView;
	private PtbMoreListFrameLayout moreListLayout;
	List<ProductInfoBean> productList= new ArrayList<>();
	private BoundMediaAdapter adapter;
	private View footerView;
	/**
	 * Start index of the next page; grows by 20 after each handled response.
	 */
	private int offset= 0;

	/**
	 * 加载已绑定的媒介
	 */
	private void loadProducts(boolean showLoading) {
		if (showLoading)
			showLayoutWithIcon(rootLayout, -1);
		Map<String, Object> params= new HashMap<>();
		params.put("start", offset);
		// targetUserId is read when the request is built, so it has to be set before the view is
		// created.
		params.put("userId", targetUserId);
		params.put("end", offset + 20);
		HttpClient.getInstance().post("api/product/list?",
				params, handler, new PersonalHomePageBindMediaRequestCallback(
						this));
	}

	void handleProductResult(RequestResult result) {
		removeLayout(rootLayout);
		JSONObject object= JSON.parseObject(result
				.getJson());
		List<ProductInfoBean> list= JSON.parseArray(
				object.getString("list"), ProductInfoBean.class);
		// The first page replaces the list and later pages append; a missing list array counts as
		// empty.
		if (offset == 0) {
			productList.clear();
		}
		if (null != list && list.size() > 0) {
			productList.addAll(list);
			moreListLayout.loadMoreFinish(false,
					list.size() == 20);
		} else {
			moreListLayout.loadMoreFinish(false, false);
		}
		if (productList.size() == 0) {
			// With no products at all, load-more is marked empty and the empty state is shown as a
			// footer through the overridden showLayoutFull.
			moreListLayout.loadMoreFinish(true, false);
			showLayoutWithButton(rootLayout,
					R.mipmap.icon_empty_media_list,
					R.string.str_binds_medias_online_empty, 0);
		} else {
			adapter.notifyDataSetChanged();
		}
		if (offset == 0 && productList.size() > 0) {
			listView.setSelection(0);
		}
		offset+= 20;
	}

	final void showEmptyIfNeeded() {
		if (productList.size() == 0) {
			showNetError(rootLayout);
		} else {
			moreListLayout.loadMoreFinish(false, true);
		}
	}

	@Override
	public void onMessage(Message msg) {

	}

	@Override
	public void removeLayout(RelativeLayout statusLayout) {
		super.removeLayout(statusLayout);
		// The footer is only removed while the list still has one attached; after that the
		// reference is dropped.
		if (footerView != null && listView.getFooterViewsCount() > 0) {
			listView.removeFooterView(footerView);
			footerView= null;
		}
	}

	@Override
	public void showLayoutFull(RelativeLayout statusLayout, int iconResource,
			int msgResource, int status, int anchorId, int marginTop,
			View.OnClickListener listener) {
		if (statusLayout == null)
			return;
		FragmentActivity context= getActivity();
		if (context != null && context instanceof LoserBaseActivity) {
			// Any earlier state footer is removed first, so at most one is attached.
			if (footerView != null && listView.getFooterViewsCount() > 0) {
				listView.removeFooterView(footerView);
			}
			footerView= ((LoserBaseActivity) context).getErrorView(
					statusLayout, iconResource, msgResource, status, anchorId,
					listener);
			if (footerView != null) {
				// Clears any overlay on the status layout before the footer is added.
				hideLayout(statusLayout);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				Logger.debug("top margin "+layoutParams.topMargin);
				listView.addFooterView(footerView);
			}
		}

	}

	@Override
	public void onLoadMore(LoadMoreContainer loadMoreContainer) {
		loadProducts(false);
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
									 View header) {
		// Pulling is allowed only when the list content can be pulled down, according to the
		// library check.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
	}

	@Override
	public void onReload() {
		super.onReload();
		offset= 0;
		loadProducts(true);
	}

	@Override
	protected void initViews() {
		rootView = View.inflate(context,
				R.layout.common_listview_pull_more, null);
		rootLayout= (RelativeLayout) rootView
				.findViewById(R.id.root);
		listView= (ListView) rootView.findViewById(R.id.listview);
		ptrLayout= (PtbPtrFrameLayout) findView(R.id.ppfl);
		PtbPtrGifHeader header = new PtbPtrGifHeader(context);
		ptrLayout.setHeaderView(header);
		ptrLayout.setDurationToClose(1000);
		ptrLayout.setPtrHandler(PersonalHomePageBindMediaFragment.this);

		moreListLayout= (PtbMoreListFrameLayout) rootView
				.findViewById(R.id.pmlfl);
		moreListLayout.useDefaultFooter();
		moreListLayout.setLoadMoreHandler(this);
		moreListLayout.loadMoreFinish(true, false);
	}

	@Override
	protected void initData() {
		// Guards against adding a second header. The header goes in before setAdapter, which older
		// Android versions require.
		if(listView.getHeaderViewsCount() == 0 && headView != null)
			listView.addHeaderView(headView);
		adapter = new BoundMediaAdapter(context, productList);
		listView.setAdapter(adapter);
		moreListLayout.setOnScrollListener(scrollListener);
		listView.setOnItemClickListener(new BindMediaItemClickListener(this));
		// Keeps data from an earlier view: when rows are already present nothing reloads. More
		// pages are assumed when the count is a multiple of 20, so 40 rows gives true and 35 gives
		// false.
		if (productList.size() == 0)
			loadProducts(true);
		else
			moreListLayout.loadMoreFinish(false, productList.size() % 20 == 0);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// Refresh restarts paging at 0 without the loading overlay.
		offset= 0;
		loadProducts(false);
	}

	public void scrollToTop(){
		// Does nothing until initViews and initData have created the list and the adapter.
		if(listView != null && adapter != null)
			listView.setSelectionFromTop(0, 0);
	}
}
