package com.android.loser.fragment.me;

import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.activity.me.MyWalletActivity;
import com.android.loser.adapter.media2.WalletDealListAdapter;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.me.WalletDealBean;
import com.android.loser.event.RechargeSuccessEvent;
import com.android.loser.fragment.base.BaseHeadFragment;
import com.android.loser.http.HttpClient;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.android.loser.view.pull.PtbPtrFrameLayout;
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
 * Lists wallet records of one dealType (1 trades, 2 recharges, 3 withdrawals) below a shared head
 * view, 20 per page, with pull-to-refresh and load-more handled by the fragment itself.
 * requestDeals posts start and end from pageOffset, and handleDealResult merges the page and moves
 * the offset on. Empty and error states are placed as a list footer so the head view stays
 * visible. A recharge success event reloads the first page.
 */
public class WalletDealFragment extends BaseHeadFragment implements
        LoadMoreHandler, PtrHandler {
    RelativeLayout rootLayout;
    PtbPtrFrameLayout ptrFrameLayout;
    private ListView listView;
    private PtbMoreListFrameLayout moreListLayout;
    private WalletDealListAdapter dealAdapter;
    /**
     * Rows shared with the adapter; kept across view rebuilds, which initData uses to skip a new
     * request.
     */
    List<WalletDealBean> deals = new ArrayList<WalletDealBean>();
    /**
     * Start of the next page; each handled result adds 20, and 0 makes the next result replace the
     * list.
     */
    private int pageOffset = 0;

    /**
     * 1 我的交易  2 我的充值 3 我的提现
     */
    int dealType = 1;

    private View footerView;

    /**
     * showReload true covers the list with the loading icon; refresh, load-more and recharge
     * events pass false.
     */
    private void requestDeals(boolean showReload) {
        if (showReload) {
            showLayoutWithIcon(rootLayout, -1);
        }

        Map<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("type", dealType);
        requestParams.put("start", pageOffset);
        requestParams.put("end", pageOffset + 20);
        HttpClient.getInstance().post("api/account/queryList?",
                requestParams, handler, new WalletDealRequestCallback(this));
    }

    /**
     * A parse failure is caught and treated as an empty page, so the footer state still updates
     * and the offset still moves on.
     */
    void handleDealResult(RequestResult result) {
        removeLayout(rootLayout);

        List<WalletDealBean> list = new ArrayList<WalletDealBean>();
        try {
            JSONObject obj = JSON.parseObject(result.getJson());
            String listStr = obj.getString("list");
            list = JSON.parseArray(listStr, WalletDealBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (pageOffset == 0) {
            deals.clear();
        }

        // A page of exactly 20 keeps load-more on; fewer ends it.
        if (null != list && list.size() > 0) {
            deals.addAll(list);
            moreListLayout.loadMoreFinish(false, list.size() == 20);
        } else {
            moreListLayout.loadMoreFinish(false, false);
        }

        // An empty list marks load-more as empty and shows a message matched to dealType.
        if (deals.size() == 0) {
            moreListLayout.loadMoreFinish(true, false);
            showLayoutWithButton(rootLayout, R.mipmap.icon_empty_media_list,
                    getEmptyTextRes(), 0);
        } else {
            dealAdapter.notifyDataSetChanged();
        }

        // Only a first-page result scrolls back to the top.
        if (pageOffset == 0 && deals.size() > 0) {
            listView.setSelection(0);
        }

        pageOffset += 20;
    }

    /**
     * dealType 2 and 3 get the recharge and withdrawal messages; 1 and any other value keep the
     * default.
     */
    private int getEmptyTextRes() {
        int res = R.string.str_deal_empty_default_msg;
        if (dealType == 1) {
        } else if (dealType == 2) {
            res = R.string.str_recharge_empty_default_msg;
        } else if (dealType == 3) {
            res = R.string.str_withdraw_empty_default_msg;
        }
        return res;
    }

    /**
     * With no rows the network error is shown; otherwise load-more stays open so scrolling can
     * retry.
     */
    final void showEmptyIfNeeded() {
        if (deals.size() == 0) {
            showNetError(rootLayout);
        } else {
            moreListLayout.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onMessage(Message msg) {

    }

    /**
     * Also takes the error footer off the list and forgets it, so the next error builds a fresh
     * one.
     */
    @Override
    public void removeLayout(RelativeLayout relativeLayout) {
        super.removeLayout(relativeLayout);

        if (footerView != null && listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(footerView);
            footerView = null;
        }
    }

    /**
     * Shows the error or empty view as a list footer, replacing any earlier one; nothing is shown
     * without a LoserBaseActivity host.
     */
    @Override
    public void showLayoutFull(RelativeLayout relativeLayout, int resId, int titleId, int buttonTextId, int buttonBgId, int appearAnim,
                               View.OnClickListener clickListener) {
        if (relativeLayout != null) {
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof LoserBaseActivity) {
                if (footerView != null && listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(footerView);
                }

                footerView = ((LoserBaseActivity) activity).getErrorView(relativeLayout, resId, titleId, buttonTextId, buttonBgId,
                        clickListener);

                if (footerView != null) {
                    hideLayout(relativeLayout);

                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
                    listView.addFooterView(footerView);
                }
            }
        }
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Fetches the next page from the current offset with no loading overlay.
        requestDeals(false);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
    }

    @Override
    public void onReload() {
        super.onReload();

        // Reload restarts from the first page with the loading icon shown.
        pageOffset = 0;
        requestDeals(true);
    }

    public void setDealType(int dealType) {
        this.dealType = dealType;
    }

    /**
     * Finds the views, adds the head view only if the list has none, and makes this fragment the
     * refresh and load-more handler; load-more starts empty with nothing more.
     */
    @Override
    protected void initViews() {
        rootView = View.inflate(context, R.layout.common_listview_pull_more, null);
        ptrFrameLayout = (PtbPtrFrameLayout) findView(R.id.ppfl);
        listView = (ListView) rootView.findViewById(R.id.listview);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.root);
        moreListLayout = (PtbMoreListFrameLayout) rootView.findViewById(R.id.pmlfl);

        if (listView.getHeaderViewsCount() == 0 && headView != null) {
            listView.addHeaderView(headView);
        }

        ptrFrameLayout.setDurationToClose(1000);
        ptrFrameLayout.setPtrHandler(this);

        // The base scrollListener goes on the load-more layout rather than on the list.
        moreListLayout.setOnScrollListener(scrollListener);
        moreListLayout.useDefaultFooter();
        moreListLayout.setLoadMoreHandler(this);
        moreListLayout.loadMoreFinish(true, false);
    }

    @Override
    protected void initData() {
        // The adapter is built here, not in initViews, so it picks up the dealType set before data
        // loading.
        dealAdapter = new WalletDealListAdapter(context, deals, dealType);
        listView.setAdapter(dealAdapter);
        listView.setOnItemClickListener(new WalletDealItemClickListener(this));

        // Kept rows skip the request; load-more is restored from their count, e.g. 40 rows gives
        // 40 % 20 == 0 and load-more on, 33 rows turns it off.
        if (deals.size() == 0) {
            requestDeals(true);
        } else {
            boolean visible = (deals.size() % 20 == 0);
            moreListLayout.loadMoreFinish(false, visible);
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Refresh resets to the first page, and a MyWalletActivity host also has initSwipeBack
        // called.
        pageOffset = 0;
        requestDeals(false);

        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof MyWalletActivity) {
            ((MyWalletActivity) activity).initSwipeBack();
        }
    }

    /**
     * Jumps to the first row once the list and adapter exist.
     */
    public void scrollToTop() {
        if (listView != null && dealAdapter != null) {
            listView.setSelectionFromTop(0, 0);
        }
    }

    /**
     * 充值成功事件
     */
    public void onEvent(RechargeSuccessEvent eventPublished) {
        // A successful recharge reloads the first page quietly, skipped while handler is null.
        if (handler != null) {
            pageOffset = 0;
            requestDeals(false);
        }
    }
}
