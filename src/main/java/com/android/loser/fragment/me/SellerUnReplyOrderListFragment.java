/*
 * Lists the seller's orders that still await a comment reply, 20 per page, with pull-to-refresh
 * and load-more. requestOrders posts start and end from pageOffset, and handleOrderResult merges
 * the page and moves pageOffset on, as in the other seller list. One CommentReplyDialog is shared
 * by the adapter rows and given an animation call when the fragment is destroyed.
 */
package com.android.loser.fragment.me;

import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.adapter.media2.SellerUnreplyOrderListAdapter;
import com.android.loser.dialog.CommentReplyDialog;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.OrderListBean;
import com.android.loser.fragment.base.LoserBaseFragment;
import com.android.loser.http.HttpClient;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.android.loser.view.pull.PtbPtrFrameLayout;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SellerUnReplyOrderListFragment extends LoserBaseFragment {

    RelativeLayout rootLayout;

    PtbPtrFrameLayout ptrFrameLayout;

    private PtbMoreListFrameLayout moreListLayout;

    ListView listView;

    /**
     * Adapter over orders that also gets replyDialog, so rows can open the reply dialog.
     */
    SellerUnreplyOrderListAdapter unreplyAdapter;

    /**
     * Built once in setupList and reused; onDestroy calls resolveAnimStyle on it.
     */
    private CommentReplyDialog replyDialog;

    /**
     * Start of the next page; 0 means the next result replaces the list.
     */
    int pageOffset = 0;

    List<OrderListBean> orders = new ArrayList<OrderListBean>();

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    public void onReload() {
        super.onReload();

        // Reload starts again from the first page with the blank layout over the list.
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
        requestOrders(true);
    }

    /**
     * Only the range is sent, with no status filter, since this list is of unreplied orders alone.
     */
    void requestOrders(boolean showBlank) {
        if (showBlank)
            showBlankLayout(rootLayout);
        Map<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("start", pageOffset);
        requestParams.put("end", pageOffset + 20);
        HttpClient.getInstance().post("api/comment/unreplyorderlist", requestParams, handler, new SellerUnReplyOrderRequestCallback(this));
    }

    /**
     * Example: offset 0 with 20 rows clears and fills 20, keeps load-more on and sets offset to
     * 20; a later page of 0 rows ends load-more and sets offset to 40.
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

        if (orderList != null && orderList.size() > 0) {
            orders.addAll(orderList);
            moreListLayout.loadMoreFinish(false, orderList.size() == 20);
        } else {
            moreListLayout.loadMoreFinish(false, false);
        }

        // With nothing to show, the comment-empty layout appears and load-more is marked empty
        // with nothing more.
        if (orders.size() == 0) {
            showLayoutWithButton(rootLayout, R.mipmap.icon_empty_media_list, R.string.str_comment_empty_tips, 0);
            moreListLayout.loadMoreFinish(true, false);
        } else {
            unreplyAdapter.notifyDataSetChanged();
        }
        // Only the first page scrolls back to the top.
        if (pageOffset == 0 && orders.size() > 0) {
            listView.setSelection(0);
        }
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

    private void setupList() {
        ptrFrameLayout.setDurationToClose(1000);
        ptrFrameLayout.setPtrHandler(new SellerUnReplyOrderListPtrHandler(this));

        moreListLayout.useDefaultFooter();
        moreListLayout.setLoadMoreHandler(new SellerUnReplyOrderListLoadMoreListener(this));
        // Load-more stays off until the first result tells whether a full page came back.
        moreListLayout.loadMoreFinish(true, false);// 置为无更多

        // The dialog is created only once; context must be a LoserBaseActivity for this cast.
        if (null == replyDialog) {
            replyDialog = CommentReplyDialog.create((LoserBaseActivity) context, handler, rootLayout, new SellerUnReplyCommentDeleteListener(this));
        }

        unreplyAdapter = new SellerUnreplyOrderListAdapter(context, orders, replyDialog);
        listView.setAdapter(unreplyAdapter);
        listView.setOnItemClickListener(new SellerUnReplyOrderItemClickListener(this));
    }

    /**
     * On an empty list the network error layout is shown; otherwise load-more is left open to
     * retry.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (replyDialog != null) {
            replyDialog.resolveAnimStyle();
        }
    }

}
