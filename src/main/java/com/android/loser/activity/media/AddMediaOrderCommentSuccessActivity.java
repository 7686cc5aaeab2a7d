/*
 * Shown after a comment is published: thanks the user and lists further orders still waiting for a
 * comment, twenty at a time. requestList posts a start/end window built from offset to
 * api/comment/uncommentorderlist. onCommentListLoaded merges a returned page into orderList, tells
 * the load-more layout whether another page may exist and advances offset. onListLoadFailed closes
 * the load-more state after a failure. Errors appear as a list footer, and a ClassTaggedEvent
 * reloads from the first page.
 */
package com.android.loser.activity.media;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.adapter.media.UncommentOrderAdapter;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.OrderListBean;
import com.android.loser.event.ClassTaggedEvent;
import com.android.loser.http.HttpClient;
import com.android.loser.view.PromptView;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.sydefen.framework.view.LListView;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddMediaOrderCommentSuccessActivity extends
		LoserBaseActivityWithTitleBar implements in.srain.cube.views.loadmore.LoadMoreHandler {

    RelativeLayout rootLayout;
    private PtbMoreListFrameLayout loadMoreLayout;
	private LListView listView;
	private PromptView loadMoreFooter;
	View tipsView;
    
    private UncommentOrderAdapter adapter;
	List<OrderListBean> orderList = new ArrayList<OrderListBean>();
	/**
	 * Start index of the next page. It grows by 20 after each loaded reply and is reset to 0 for a
	 * full reload, which makes onCommentListLoaded clear the old rows.
	 */
	private int offset = 0;
	
	public static void start(Context context, OrderListBean orderBean) {
		if (context != null) {
			Intent intent = new Intent(context, AddMediaOrderCommentSuccessActivity.class);
			intent.putExtra("OrderListBean", orderBean);
			context.startActivity(intent);
		}
	}	

	/**
	 * Parses the list array from the reply JSON, and a page at offset 0 replaces the old rows. A
	 * full page of 20 reports that more may follow. An empty page reports empty only if nothing is
	 * loaded, and reports more only when the total is a multiple of 20. For example, 40 loaded
	 * rows and an empty third page give loadMoreFinish(false, true).
	 */
	void onCommentListLoaded(RequestResult result) {
		removeErrorView(rootLayout);
		JSONObject json = JSON.parseObject(result.getJson());
		List<OrderListBean> list = JSON.parseArray(json.getString("list"), OrderListBean.class);
		if (offset == 0) {
			orderList.clear();
		}
		if(list != null && list.size() > 0) {
			orderList.addAll(list);
			loadMoreLayout.loadMoreFinish(false, list.size() == 20);
		}else {
			loadMoreLayout.loadMoreFinish(orderList.size() == 0, orderList.size() % 20 == 0);
		}
		// The tips row in the header is visible only while at least one order is listed.
		if (orderList.size() == 0) {
			tipsView.setVisibility(View.GONE);
		} else {
			tipsView.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
		}
		// Advances by a whole page even when fewer rows came back, so requests start at 0, 20, 40
		// and so on.
		offset += 20;
	}
	
	/**
	 * Asks for rows offset to offset+20, for example start 20 and end 40 for the second page. Any
	 * error footer is removed first. The full loading view is used only for first loads and
	 * retries.
	 */
	private void requestList(boolean needShowLoadingView) {
		if(needShowLoadingView) {
			showLoadingView(rootLayout, -1);
		}
		removeErrorView(rootLayout);
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("start", offset);
		param.put("end", offset + 20);
		HttpClient.getInstance().post("api/comment/uncommentorderlist", param, handler,  new OrderCommentSuccessCallback(this));
	}

	/**
	 * Ends the load-more state by the same rules as an empty page. The error view is shown only
	 * when nothing has been loaded yet, so a failed later page keeps the rows already shown.
	 */
	void onListLoadFailed(RequestResult result) {
		loadMoreLayout.loadMoreFinish(orderList.size() == 0, orderList.size() % 20 == 0);
		if (orderList.size() == 0) {
			showNetOrServerError(rootLayout);
		}
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.common_listview_more);
		// Registered here and unregistered in onDestroy, so onEvent stops once the screen is gone.
		EventBus.getDefault().register(this);
		rootLayout = (RelativeLayout) findViewById(R.id.root);
		loadMoreLayout = (PtbMoreListFrameLayout) findViewById(R.id.pmlfl);
		loadMoreLayout.useDefaultFooter();
        loadMoreLayout.setLoadMoreHandler(this);
        // Load-more starts as empty with nothing more to load until the first reply arrives.
        loadMoreLayout.loadMoreFinish(true, false);
        listView = (LListView) findViewById(R.id.listview);
        adapter = new UncommentOrderAdapter(context, orderList);
        // The header holds the thanks message and the tips row. It is added before setAdapter,
        // which older ListView versions require.
        View headerView = View.inflate(this, R.layout.view_header_media_comment_success, null);
        tipsView = headerView.findViewById(R.id.list_options_tips_ll);
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OrderCommentSuccessItemClickListener(this));
	}

	@Override
	public void onMessage(Message msg) {

	}

    /**
     * Takes the error footer off the list, and only when the list has more than one footer.
     */
    @Override
    public void removeErrorView(RelativeLayout layout) {
        if(layout != null && loadMoreFooter != null && loadMoreFooter.getView() != null) {
            if (listView.getFooterViewsCount() > 1) {
                listView.removeFooterView(loadMoreFooter.getView());
            }
        }
    }
    
    /**
     * Shows errors as a list footer so loaded rows stay visible. The PromptView is created once
     * and reused.
     */
    @Override
    public void showErrorView(RelativeLayout layout, int viewType, int reasonId, int repostId, int imageId, int errorType, View.OnClickListener listener) {
        if (layout != null) {
            if (loadMoreFooter == null) {
            	loadMoreFooter = new PromptView(this);
            }
            loadMoreFooter.show(viewType, reasonId, repostId, imageId, listener);
            listView.addFooterView(loadMoreFooter.getView());
        }
    }
	
    /**
     * Fetches the next page at the current offset without the full-screen loading view.
     */
    @Override
	public void onLoadMore(in.srain.cube.views.loadmore.LoadMoreContainer handler) {
    	requestList(false);
	}
    
	@Override
	protected void initData() {
		// The back arrow is hidden, and leaving goes through the right-hand text button, which
		// calls onBackPressed.
		findViewById(R.id.title_common_left_ib).setVisibility(View.GONE);
        TextView rightView = (TextView) findViewById(R.id.title_common_right_tv);
        rightView.setVisibility(View.VISIBLE);
        rightView.setText("完成");
        rightView.setOnClickListener(this);
        ((TextView) findViewById(R.id.title_common_title_tv)).setText("感谢评价");
	}

	@Override
	protected void initListeners() {
		// Reset so the first reply replaces rows instead of appending to them.
		offset = 0;
		requestList(true);
	}	
	
	@Override
	public void onErrorRetry() {
		super.onErrorRetry();
		offset = 0;
		requestList(true);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_common_right_tv:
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
	
	/**
	 * Any non-null ClassTaggedEvent quietly reloads the list from the start, without the loading
	 * view.
	 */
	@Subscribe
	public void onEvent(ClassTaggedEvent event) {
		if(event != null) {
			offset = 0;
			requestList(false);
		}
	}
}
