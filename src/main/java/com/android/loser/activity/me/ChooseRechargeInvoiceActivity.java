/*
 * Lists recharge records for invoicing in pages of 20 fetched by POST, with type 2 and
 * invoiceStatus 0. The user marks records in the list, and the next button opens
 * NewRechargeInvoiceActivity with the marked ones. pageOffset tracks how many records have been
 * requested: handleListResult adds 20 after each non-empty page, and a new-invoice success event
 * sets it back to 0 and reloads. updateSelectCount recomputes the count label and enables the next
 * button only when at least one record is marked. onLoadFinished keeps loading more possible after
 * a finished load and shows an error only when nothing has loaded.
 */
package com.android.loser.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.adapter.media2.WalletDealAdapter;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.me.WalletDealBean;
import com.android.loser.event.NewRechargeInvoiceSuccessEvent;
import com.android.loser.http.HttpClient;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChooseRechargeInvoiceActivity extends LoserBaseActivityWithTitleBar {

    private PtbMoreListFrameLayout moreListLayout;
    private ListView listView;
    WalletDealAdapter invoiceAdapter;
    /**
     * The adapter reads this list directly, so pages are added to it in place.
     */
    ArrayList<WalletDealBean> deals = new ArrayList<>();
    /**
     * Offset of the next page to request; at 0 the next response replaces the list instead of
     * extending it.
     */
    private int pageOffset = 0;
   RelativeLayout rootLayout;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_choose_recharge_invoice);
        EventBus.getDefault().register(this);
        findViews();
        initContent();
    }

    @Override
    public void onMessage(Message msg) {
    }

    @Override
    protected void initData() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_common_title_tv)).setText("开发票");
    }

    @Override
    protected void initListeners() {
        requestList(true);
    }

    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ChooseRechargeInvoiceActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onErrorRetry() {
        super.onErrorRetry();
        requestList(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
            case R.id.next_tv:
                openInvoiceForm();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(NewRechargeInvoiceSuccessEvent event) {
        if (event == null) {
            return;
        }
        pageOffset = 0;
        requestList(true);
    }

    /**
     * A parse failure leaves tempList null, which is handled as an empty page. The offset grows by
     * 20 for any non-empty page, and more pages are expected only when exactly 20 arrived. For
     * example, 20 records move the offset from 0 to 20 with more to load, while 7 records move it
     * to 20 with no more to load.
     */
    void handleListResult(RequestResult result) {
        List<WalletDealBean> tempList = null;
        try {
            String array = JSON.parseObject(result.getJson()).getString("list");
            tempList = JSON.parseArray(array, WalletDealBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing happens after parsing, so a first-page failure still empties the list and leads
        // to the empty state below.
        if (pageOffset == 0) {
            deals.clear();
        }
        if (tempList != null && tempList.size() > 0) {
            pageOffset += 20;
            deals.addAll(tempList);
            moreListLayout.loadMoreFinish(false, tempList.size() == 20);
        } else {
            moreListLayout.loadMoreFinish(false, false);
        }
        // With no records at all, the empty-state icon and message are shown and the bottom bar
        // with the count and next button is hidden.
        if (deals.size() == 0) {
            showErrorWithIcon(rootLayout, R.mipmap.icon_empty_media_list,
                    R.string.str_recharge_invoice_empty, 0);
            findViewById(R.id.bottom_ll).setVisibility(View.GONE);
        } else {
            findViewById(R.id.bottom_ll).setVisibility(View.VISIBLE);
            invoiceAdapter.notifyDataSetChanged();
        }
        // Recounted after every load, because clearing the list also drops any marks on the old
        // records.
        updateSelectCount();
    }

    /**
     * Requests the window start to start plus 20, for example start 40 and end 60 when the offset
     * is 40; showLoading puts up the prompt first.
     */
    void requestList(boolean showLoading) {
        if (showLoading) {
            showEmptyPrompt(rootLayout, -1);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("type", 2);
        map.put("start", pageOffset);
        map.put("end", pageOffset + 20);
        map.put("invoiceStatus", 0);
        HttpClient.getInstance().post("api/account/queryList?", map, handler, new InvoiceRechargeCallback(this));
    }

    private void findViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        moreListLayout = (PtbMoreListFrameLayout) findViewById(R.id.lmlvc);
        listView = (ListView) findViewById(R.id.listview);
    }

    private void initContent() {
        setupList();
        updateSelectCount();
    }

    private void setupList() {
        moreListLayout.useDefaultFooter();
        moreListLayout.setLoadMoreHandler(new InvoiceLoadMoreListener(this));
        moreListLayout.loadMoreFinish(true, false);
        invoiceAdapter = new WalletDealAdapter(context, deals);
        listView.setAdapter(invoiceAdapter);
        listView.setOnItemClickListener(new WalletDealItemClickListener(this));
    }

    /**
     * Rebinds the next button's listener on each call; with no marked records the button is
     * disabled and greyed.
     */
    final void updateSelectCount() {
        int selectCount = countSelected();
        ((TextView) findViewById(R.id.choose_count_tv)).setText("已选择" + selectCount + "个充值记录");
        TextView buttonNext = (TextView) findViewById(R.id.next_tv);
        buttonNext.setOnClickListener(this);
        if (selectCount == 0) {
            buttonNext.setEnabled(false);
            buttonNext.setTextColor(getResources().getColor(R.color.gray_d9d9d9));
            buttonNext.setBackgroundColor(getResources().getColor(R.color.gray_f7f8fa));
        } else {
            buttonNext.setEnabled(true);
            buttonNext.setTextColor(getResources().getColor(R.color.gray_252525));
            buttonNext.setBackgroundColor(getResources().getColor(R.color.yellow_ffc72f));
        }
    }

    private int countSelected() {
        int count = 0;
        for (int counter = 0; counter < deals.size(); counter++) {
            if (deals.get(counter).isSelect()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Collects marked records in list order; the toast covers the case where none are marked.
     */
    private void openInvoiceForm() {
        ArrayList<WalletDealBean> selectedDeals = new ArrayList<>();
        for (int counter = 0; counter < deals.size(); counter++) {
            WalletDealBean deal = deals.get(counter);
            if (!deal.isSelect()) {
                continue;
            }
            selectedDeals.add(deal);
        }
        if (selectedDeals.size() == 0) {
            showToast("请先选择要开发票的充值记录");
        } else {
            NewRechargeInvoiceActivity.start(this, selectedDeals);
        }
    }

    /**
     * Sets the footer as if more may load so the user can try again, and shows the network or
     * server error only when no records are shown.
     */
    final void onLoadFinished() {
        moreListLayout.loadMoreFinish(false, true);
        if (deals.size() <= 0) {
            showNetOrServerError(rootLayout);
        }
    }

}
