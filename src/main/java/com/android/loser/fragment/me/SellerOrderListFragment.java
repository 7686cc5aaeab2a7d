/*
 * Lists the seller's orders with one status per fragment, 20 per page, with pull-to-refresh and
 * load-more. requestOrders posts start and end from pageOffset; handleOrderResult merges the page,
 * updates the load-more footer and moves pageOffset on. Refresh, reload and load-more helpers work
 * through the package-visible fields. Two EventBus-style onEvent methods patch a matching order in
 * place when its price or status changes elsewhere.
 */
package com.android.loser.fragment.me;

import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.action.OrderActionHelper;
import com.android.loser.action.OrderActionListener;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.adapter.media2.SellerOrderListAdapter;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.OrderListBean;
import com.android.loser.event.ClassTaggedEvent;
import com.android.loser.event.TimestampedKey;
import com.android.loser.fragment.base.LoserBaseFragment;
import com.android.loser.http.HttpClient;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.android.loser.view.pull.PtbPtrFrameLayout;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SellerOrderListFragment extends LoserBaseFragment {

    RelativeLayout rootLayout;

    PtbPtrFrameLayout ptrFrameLayout;

    private PtbMoreListFrameLayout moreListLayout;

    ListView listView;

    /**
     * Read from the status argument in initData and sent as orderStatus with each request.
     */
    int orderStatus;

    private SellerOrderListAdapter orderAdapter;

    /**
     * Start index of the next page; each handled result adds 20, and a reset to 0 makes the next
     * result replace the list.
     */
    int pageOffset = 0;

    /**
     * Rows shared with the adapter; only cleared and appended, never replaced, so the adapter
     * keeps the same reference.
     */
    List<OrderListBean> orders = new ArrayList<OrderListBean>();

    private OrderActionListener orderActionListener;

    private OrderActionHelper orderActionHelper;

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    public void onReload() {
        super.onReload();

        // Reload starts over from the first page with the blank layout shown.
        pageOffset = 0;
        requestOrders(true);
    }

    @Override
    protected void initViews() {
        rootView = View.inflate(context, R.layout.common_listview_pull_more, null);
        findViews();
        setupViews();

    }

    @Override
    protected void initData() {
        // Needs arguments carrying an int status; without arguments this line throws.
        orderStatus = getArguments().getInt("status");
        requestOrders(true);
    }

    /**
     * Asks for orders start to start+20 with userType 2; showBlank covers the list with the blank
     * layout during the first load or a reload.
     */
    void requestOrders(boolean showBlank) {

        if (showBlank)
            showBlankLayout(rootLayout);
        Map<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("orderStatus", orderStatus);
        requestParams.put("userType", 2);
        requestParams.put("start", pageOffset);
        requestParams.put("end", pageOffset + 20);
        HttpClient.getInstance().post("api/order/list?", requestParams, handler,
                new SellerOrderRequestCallback(this));
    }

    /**
     * Example: first result at offset 0 with 20 rows clears, adds 20, leaves load-more on and sets
     * offset to 20; a next result of 7 rows appends them, turns load-more off and sets offset to
     * 40.
     */
    void handleOrderResult(RequestResult result) {
        removeLayout(rootLayout);
        ptrFrameLayout.refreshComplete();
        JSONObject object = JSON.parseObject(result.getJson());
        String list = object.getString("list");
        List<OrderListBean> orderList = JSON.parseArray(list, OrderListBean.class);
        if (pageOffset == 0) {
            // pull to refresh
            orders.clear();
        }

        // A full page of exactly 20 rows is taken to mean more may follow; a shorter or empty page
        // ends load-more.
        if (orderList != null && orderList.size() > 0) {
            orders.addAll(orderList);
            moreListLayout.loadMoreFinish(false, orderList.size() == 20);
        } else {
            moreListLayout.loadMoreFinish(false, false);
        }

        // With no rows at all the empty layout is shown and load-more is marked empty with nothing
        // more.
        if (orders.size() == 0) {
            showLayoutWithButton(rootLayout, R.mipmap.icon_empty_media_list, R.string.str_order_empty_tips, 0);
            moreListLayout.loadMoreFinish(true, false);
        } else {
            orderAdapter.notifyDataSetChanged();
        }
        // Only a first-page result scrolls back to the top; appended pages keep the scroll
        // position.
        if (pageOffset == 0 && orders.size() > 0) {
            listView.setSelection(0);
        }
        // The offset moves on even when the page was empty.
        pageOffset += 20;// 每页的数据
    }

    private void findViews() {
        rootLayout = (RelativeLayout) findView(R.id.root);
        rootLayout.setBackgroundResource(R.color.gray_f7f8fa);
        ptrFrameLayout = (PtbPtrFrameLayout) findView(R.id.ppfl);
        moreListLayout = (PtbMoreListFrameLayout) findView(R.id.pmlfl);
        listView = (ListView) findView(R.id.listview);
    }

    private void setupViews() {

        setupList();
    }

    /**
     * Wires the refresh and load-more handlers, starts load-more as empty with nothing more until
     * the first result, then builds the adapter with the action helper and event poster before
     * attaching it.
     */
    private void setupList() {
        ptrFrameLayout.setDurationToClose(1000);
        ptrFrameLayout.setPtrHandler(new SellerOrderListPtrHandler(this));

        moreListLayout.useDefaultFooter();
        moreListLayout.setLoadMoreHandler(new SellerOrderListLoadMoreListener(this));
        moreListLayout.loadMoreFinish(true, false);// 置为无更多

        orderAdapter = new SellerOrderListAdapter(context, orders);

        // The host activity must be a LoserBaseActivity or this cast throws.
        LoserBaseActivity activity = (LoserBaseActivity) getActivity();
        orderActionHelper = new OrderActionHelper(handler, activity, rootLayout);
        orderActionListener = new SellerOrderEventPoster(this);
        orderAdapter.bindCallbacks(activity, orderActionHelper, orderActionListener);
        listView.setAdapter(orderAdapter);
        listView.setOnItemClickListener(new SellerOrderItemClickListener(this));
    }

    /**
     * With no rows the network error layout is shown; otherwise the rows stay and load-more is
     * left open so the user can retry by scrolling.
     */
    final void showEmptyIfNeeded() {
        if (orders.size() == 0) {
            showNetError(rootLayout);
        } else {
            moreListLayout.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * 更新某条订单价格,刷新UI
     */
    public void onEvent(TimestampedKey eventPublished) {
        // Skips the update when handler is null. Only the first order with a matching id is
        // changed, and the event's timestamp value is written as its payable price.
        if (handler != null) {
            for (int i = 0; i < orders.size(); i++) {
                OrderListBean order = orders.get(i);
                if (order.getOrderInfo() != null) {
                    if (order.getOrderInfo().getOrderId().equals(eventPublished.getKey())) {
                        order.getOrderInfo().setPayablePrice(eventPublished.getTimestamp());
                        orderAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    /**
     * 更新某条订单状态,刷新UI
     */
    public void onEvent(ClassTaggedEvent eventPublished) {
        // The order whose id matches gets the event's button and status description, then the list
        // is redrawn; orders without orderInfo are skipped.
        if (handler != null) {
            for (int i = 0; i < orders.size(); i++) {
                OrderListBean order = orders.get(i);
                if (order.getOrderInfo() != null) {
                    if (order.getOrderInfo().getOrderId().equals(eventPublished.getOrderId())) {
                        order.getOrderInfo().setButton(eventPublished.getButton());
                        order.getOrderInfo().setOrderStatusDesc(eventPublished.getOrderStatusDesc());
                        orderAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }
}
