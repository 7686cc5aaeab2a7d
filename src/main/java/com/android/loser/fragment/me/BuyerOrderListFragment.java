/*
 * Paged list of the buyer's orders for one status, taken from the "status" argument. Each load
 * posts start and end indexes with userType 1 to api/order/list. handleOrderResult replaces the
 * list on the first page, appends later pages, and advances offset by 20. Reload taps and
 * pay-success events reset offset to 0 before loading again, while refresh and load-more go
 * through separate handler objects given this fragment. The adapter is bound to an OrderPresenter
 * and an event publisher for row actions.
 */
package com.android.loser.fragment.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.action.OrderActionListener2;
import com.android.loser.action.OrderPresenter;
import com.android.loser.adapter.media2.BuyerOrderListAdapter;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.OrderListBean;
import com.android.loser.event.ClassTaggedEvent;
import com.android.loser.event.PaySuccessEvent;
import com.android.loser.fragment.base.LoserBaseFragment;
import com.android.loser.http.HttpClient;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.android.loser.view.pull.PtbPtrFrameLayout;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyerOrderListFragment extends LoserBaseFragment {
	int orderStatus;
	RelativeLayout rootLayout;
	PtbPtrFrameLayout ptrLayout;
	private PtbMoreListFrameLayout moreListLayout;
	ListView listView;
	/**
	 * Start index of the next page. With 20 rows per page, offset 40 asks for start 40 and end 60,
	 * and the offset grows by 20 for each handled response.
	 */
	int offset= 0;
	List<OrderListBean> orderList= new ArrayList<>();
	private BuyerOrderListAdapter adapter;
	private OrderPresenter payHelper;
	private OrderActionListener2 payCallback;

	void loadOrders(boolean showBlank) {
		if (showBlank)
			showBlankLayout(rootLayout);
		Map<String, Object> map = new HashMap<>();
		map.put("orderStatus", orderStatus);
		map.put("userType", 1);
		map.put("start", offset);
		map.put("end", offset + 20);
		HttpClient.getInstance().post("api/order/list?",
				map, handler, new BuyerOrderRequestCallback(
						this));
	}

	void handleOrderResult(RequestResult result) {
		removeLayout(rootLayout);
		ptrLayout.refreshComplete();
		// Expects the JSON to hold a list array; if the array is absent it parses to null and is
		// handled like an empty page.
		JSONObject object= JSON.parseObject(result
				.getJson());
		List<OrderListBean> list= JSON.parseArray(object
				.getString("list"), OrderListBean.class);
		// A first-page response replaces the list, so refresh and reload drop stale orders.
		if (offset == 0) {
			orderList.clear();
		}
		if (null != list && list.size() > 0) {
			orderList.addAll(list);
			// More pages are assumed only when a full page of 20 came back; a page of 19 rows ends
			// paging.
			moreListLayout.loadMoreFinish(false,
					list.size() == 20);
		} else {
			moreListLayout.loadMoreFinish(false, false);
		}
		// 空列表提示
		if (orderList.size() == 0) {
			showLayoutWithButton(rootLayout,
					R.mipmap.icon_empty_media_list,
					R.string.str_order_empty_tips, 0);
			moreListLayout.loadMoreFinish(true, false);
		} else {
			adapter.notifyDataSetChanged();
		}

		if (offset == 0 && orderList.size() > 0) {// 如果是下拉刷新时则要把滚动条滚到顶部
			listView.setSelection(0);
		}
		// Advanced after every response, even a short or empty one.
		offset += 20;
	}

	final void showErrorIfEmpty() {
		// With no rows yet, a full network-error view with reload is shown. Otherwise the loaded
		// rows stay and load-more is reported as not empty with more to come.
		if (orderList.size() == 0) {
			showNetError(rootLayout);
		} else {
			moreListLayout.loadMoreFinish(false, true);
		}
	}

	@Override
	public void onMessage(Message msg) {

	}

	@Override
	public void onReload() {
		super.onReload();
		// Reset so the next response replaces the list instead of appending to it.
		offset= 0;
		loadOrders(true);
	}

	@Override
	protected void initViews() {
		rootView = View.inflate(context,
				R.layout.common_listview_pull_more, null);
		findViews();
		initComponents();
	}

	private void findViews() {
		rootLayout= (RelativeLayout) findView(R.id.root);
		rootLayout.setBackgroundResource(R.color.gray_f7f8fa);
		ptrLayout= (PtbPtrFrameLayout) findView(R.id.ppfl);
		moreListLayout= (PtbMoreListFrameLayout) findView(R.id.pmlfl);
		listView= (ListView) findView(R.id.listview);
	}

	private void initComponents() {
		setupListAdapter();
	}

	private void setupListAdapter() {
		ptrLayout.setDurationToClose(1000);
		ptrLayout.setPtrHandler(new BuyerOrderListRefreshHandler(this));
		moreListLayout.useDefaultFooter();
		moreListLayout
				.setLoadMoreHandler(new BuyerOrderListLoadMoreListener(this));
		moreListLayout.loadMoreFinish(true, false);
		// Requires the host to be a LoserBaseActivity; with any other activity this cast throws.
		LoserBaseActivity context= (LoserBaseActivity) getActivity();
		payHelper= new OrderPresenter(
				handler, context, rootLayout);
		payCallback= new BuyerOrderEventPublisher(this);
		// The adapter gets the same orderList instance, so list changes show up once
		// notifyDataSetChanged is called.
		adapter = new BuyerOrderListAdapter(this.context, orderList);
		adapter.bindCallbacks(context, payHelper, payCallback);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BuyerOrderItemClickListener(this));
	}

	@Override
	protected void initData() {
		// Needs an arguments bundle; a missing status key reads as 0.
		orderStatus = getArguments().getInt("status");
		loadOrders(true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 101 with RESULT_OK carries the pay password in paypwd, which payHelper uses
		// to confirm the pending order.
		if (resultCode == Activity.RESULT_OK && requestCode == 101) {
			String pwd = data.getStringExtra("paypwd");
			payHelper.confirmOrder(pwd, payCallback);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@SuppressWarnings("unused")
	public void onEvent(PaySuccessEvent event){
		// Skipped while no handler exists; otherwise reloads from the first page without the blank
		// overlay.
		if (handler != null) {
			offset= 0;
			loadOrders(false);
		}
	}
	
	@SuppressWarnings("unused")
	public void onEvent(ClassTaggedEvent event){
		if (handler != null) {
			for (int i = 0; i < orderList.size(); i++) {
				OrderListBean bean = orderList.get(i);
				// Only the first order with a matching id is updated with the event's button and
				// status text.
				if (null !=bean.getOrderInfo() && bean.getOrderInfo().getOrderId().equals(event.getOrderId())) {
					bean.getOrderInfo().setButton(event.getButton());
					bean.getOrderInfo().setOrderStatusDesc(event.getOrderStatusDesc());
					adapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}
}
