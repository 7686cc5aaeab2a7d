/*
 * Shows the user's bound products in pages of 20, with pull-to-refresh, a load-more footer, a sort
 * dialog and a filter dialog. The offset field is the shared paging cursor. loadProducts asks for
 * the range from offset to offset+20, and onProductsLoaded (reached through the request callback)
 * replaces the list when offset is 0, otherwise appends, then moves offset forward by 20. Refresh
 * and error retry reset offset to 0 first. Product events from EventBus update matching rows in
 * place. Scrolling the header out of view shows a floating copy of the sort and filter bar and
 * hides the batch button.
 */
package com.android.loser.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.activity.search.SearchAllPlatformMediaActivity;
import com.android.loser.activity.search.SearchBindMediaActivity;
import com.android.loser.adapter.media2.ProductAdapter;
import com.android.loser.dialog.BindMediaSelectDialog;
import com.android.loser.dialog.SortDialog;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.BindMediaSelectBean;
import com.android.loser.domain.media.ProductInfoBean;
import com.android.loser.http.HttpClient;
import com.android.loser.util.ImUtils;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.android.loser.view.pull.PtbPtrFrameLayout;
import com.sydefen.framework.util.AppUtil;
import com.sydefen.framework.view.LTextView;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyBindMediasActivity extends LoserBaseActivityWithTitleBar implements AbsListView.OnScrollListener, LoadMoreHandler, PtrHandler {

	private PtbMoreListFrameLayout listFrame;
	PtbPtrFrameLayout ptrFrame;
	private ListView listView;
	private View headerView;//顶部的头布局
	private View searchView;
	private View emptyView;
	private View floatTopView;//头部悬浮的布局
	private View batchBindView;//批量管理按钮
	RelativeLayout rootLayout;
	private ProductAdapter adapter;
	List<ProductInfoBean> products = new ArrayList<>();
	/**
	 * Start index of the next page to request. It is reset to 0 for a fresh load and advanced by
	 * 20 after each response.
	 */
	int offset = 0;
	/**
	 * Indexes both SortDialog.PRICE_ORDERS and SortDialog.SORT_NAMES, so it must stay within the
	 * bounds of both arrays.
	 */
	int sortIndex = 0;

	BindMediaSelectBean filter;
	private SortDialog sortDialog;
	private BindMediaSelectDialog filterDialog;


	public static void launch(Context context) {
		Intent intent = new Intent(context, MyBindMediasActivity.class);
		context.startActivity(intent);
	}

	void onProductsLoaded(RequestResult result)
	{
		removeOverlays(rootLayout);
		JSONObject json = JSONObject.parseObject(result.getJson());
		List<ProductInfoBean> list = JSONArray.parseArray(json.getString("list"), ProductInfoBean.class);

		// An offset of 0 means a refresh or first load, so the old rows are replaced instead of
		// appended to.
		if (offset == 0)
		{
			products.clear();
		}

		if (list != null && list.size() > 0)
		{
			products.addAll(list);
			// A full page of 20 signals there may be more. For example, a first page of 20 sets
			// hasMore, and a second page of 7 brings the total to 27 and stops loading more.
			listFrame.loadMoreFinish(products.size() == 0, list.size() == 20);
		}
		else
		{
			listFrame.loadMoreFinish(products.size() == 0, false);
		}

		if (products.size() == 0)
		{
			emptyView.setVisibility(View.VISIBLE);
		}
		else
		{
			emptyView.setVisibility(View.GONE);
		}

		adapter.notifyDataSetChanged();

		// Jumps back to the top only after a fresh load, so appended pages leave the scroll
		// position alone.
		if (offset == 0 && products.size() > 0)
		{
			listView.setSelection(0);
		}

		// Moves forward by 20 even when the page came back short or empty.
		offset += 20;
	}

	void loadProducts(boolean progress) {
		// Only the first load and error retry pass true for a full loading view. Refresh and
		// load-more rely on their own indicators.
		if (progress)
		{
			showLoadingView(rootLayout, -1);
		}

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("priceOrder", SortDialog.PRICE_ORDERS[sortIndex]);
		// The filter must exist before this runs, which is why initViews creates it before
		// initListeners triggers the first load.
		params.put("status", filter.getStatus());
		params.put("platType", filter.getPlatform());
		params.put("start", offset);
		params.put("end",offset + 20);
		HttpClient.getInstance().post("api/product/list?", params, handler, new MyBindMediasRequestCallback(this));
	}

	private void initSwipeBack() {
		// Wires the header's sort, filter and search controls to onClick, then shows the current
		// sort name.
		headerView.findViewById(R.id.sort_tv).setOnClickListener(this);
		updateSortText();

		headerView.findViewById(R.id.select_option_tv).setOnClickListener(this);
		searchView.setOnClickListener(this);
	}

	final void updateSortText()
	{
		((LTextView)headerView.findViewById(R.id.sort_tv)).setText(SortDialog.SORT_NAMES[sortIndex]);

	}

	private void initFloatHeader()
	{
		floatTopView.findViewById(R.id.float_sort_tv).setOnClickListener(this);
		floatTopView.findViewById(R.id.float_select_option_tv).setOnClickListener(this);
		updateFloatSortText();
	}

	private void updateFloatSortText()
	{
		((LTextView)floatTopView.findViewById(R.id.float_sort_tv)).setText(SortDialog.SORT_NAMES[sortIndex]);
	}

	private void showFilterDialog()
	{
		if (filterDialog == null)
		{
			filterDialog = BindMediaSelectDialog.create(this);
			filterDialog.setSelectListener(new MyBindMediasSelectListener(this) );
		}

		// The dialog is built once but gets the current filter on each show, so it reopens with
		// the active selection.
		filterDialog.setSelection(filter);
		filterDialog.show();
	}

	private void showSortDialog()
	{
		if (sortDialog == null)
		{
			sortDialog = SortDialog.create(this);
			sortDialog.setOptionListener(new BindMediaTabListener(this) );
		}

		sortDialog.show("选择排序方式", SortDialog.SORT_NAMES, sortIndex);
	}

	final void onLoadFailed()
	{
		// 按已有数据更新加载更多状态，没有数据时显示错误页
		listFrame.loadMoreFinish(products.size() == 0, products.size() % 20 == 0);
		if (products.size() == 0)
		{
			showNetOrServerError(rootLayout);
		}
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_my_bind_medias);
		// Registered here and unregistered in onDestroy, so onEvent receives product updates only
		// while the activity exists.
		EventBus.getDefault().register(this);
		filter = new BindMediaSelectBean();

		rootLayout = (RelativeLayout) findViewById(R.id.root);
		batchBindView = findViewById(R.id.batch_bind_media_rl);
		batchBindView.setOnClickListener(this);

		ptrFrame = (PtbPtrFrameLayout) findViewById(R.id.ppfl);
		listFrame = (PtbMoreListFrameLayout) findViewById(R.id.pmlfl);
		listView = (ListView) findViewById(R.id.listview);

		headerView = View.inflate(MyBindMediasActivity.this, R.layout.header_my_bind_medias, null);
		searchView = headerView.findViewById(R.id.search_rl);
		emptyView = headerView.findViewById(R.id.empty_layout);
		initSwipeBack();

		// On older Android versions addHeaderView must run before setAdapter, so initViews has to
		// run before initListeners attaches the adapter.
		listView.addHeaderView(headerView);
		listView.setOnItemClickListener(new MyBindMediasItemClickListener(this) );

		ptrFrame.setDurationToClose(1000);
		ptrFrame.setPtrHandler(this);
		listFrame.useDefaultFooter();
		// Puts the footer into an idle state with no more to load until the first page arrives.
		listFrame.loadMoreFinish(true, false);
		listFrame.setLoadMoreHandler(this);
		listFrame.setOnScrollListener(this);

		floatTopView = findViewById(R.id.float_top_rl);
		initFloatHeader();
	}

	@Override
	public void onMessage(Message msg) {

	}

	@Override
	public void onLoadMore(LoadMoreContainer container) {
		loadProducts(false);
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// Refresh is allowed only when the list cannot scroll further up.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
	}

	@Override
	protected void initData() {
		findViewById(R.id.title_common_left_ib).setOnClickListener(this);
		((TextView)findViewById(R.id.title_common_title_tv)).setText("代理的媒体");

		TextView rightTv = (TextView) findViewById(R.id.title_common_right_tv);
		rightTv.setVisibility(View.VISIBLE);
		rightTv.setOnClickListener(this);
		rightTv.setText("新增代理");
	}

	@Override
	protected void initListeners() {
		adapter = new ProductAdapter(context, products);
		listView.setAdapter(adapter);

		loadProducts(true);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// Resetting offset makes the response replace the list instead of adding to it.
		offset = 0;
		loadProducts(false);
	}

	@Override
	public void onErrorRetry() {
		super.onErrorRetry();
		offset = 0;
		loadProducts(true);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
			case R.id.title_common_right_tv:
				SearchAllPlatformMediaActivity.startWithBinding(this, true);
				break;
			case R.id.title_common_left_ib:
				onBackPressed();
				break;
			case R.id.search_rl:
				SearchBindMediaActivity.start(this, -1, "", 0);
				break;

			case R.id.sort_tv:
			case R.id.float_sort_tv:
				showSortDialog();
				break;

			case R.id.select_option_tv:
			case R.id.float_select_option_tv:
				showFilterDialog();
				break;

			case R.id.batch_bind_media_rl:
				ChatActivity.start(MyBindMediasActivity.this, ImUtils.getServiceUserId());

				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 修改产品价格或者状态之后刷新列表
	 */
	@Subscribe
	public void onEvent(ProductInfoBean bean)
	{
		if (bean != null)
		{
			for (int i=0; i<products.size(); i++)
			{
				ProductInfoBean item = products.get(i);
				// Only the first row with a matching id is updated, copying price, state and
				// description.
				if (item.getId().equals(bean.getId()) )
				{
					item.setPrice(bean.getPrice() );
					item.setState(bean.getState() );
					item.setProductDesc(bean.getProductDesc() );
					adapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}

	/**
	 * 根据头布局的top的值进行判断显示头部悬停的布局
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (headerView != null && products != null) {
			// Shows the floating bar once the header has moved at least 40dp above the list's top
			// edge. For example, with 40dp at 120px, a header top of -130 gives -10, so the bar is
			// shown.
			if (AppUtil.dp2px(40f) + headerView.getTop() <= 0) {//表示滑上去
				floatTopView.setVisibility(View.VISIBLE);
				batchBindView.setVisibility(View.GONE);
			} else {
				floatTopView.setVisibility(View.GONE);
				batchBindView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		//开始触摸滚动时清除焦点
		if (SCROLL_STATE_TOUCH_SCROLL == scrollState) {
			View view1 = getCurrentFocus();//获取到焦点的视图
			if (view1 != null) {
				view1.clearFocus();//将焦点去掉
			}
		}
	}
}
