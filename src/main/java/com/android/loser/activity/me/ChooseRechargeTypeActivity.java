/*
 * A sheet for choosing between online and offline recharge for one order. When listeners are set
 * up, it requests the payment list from api/payment/list and handles the response in
 * RechargeTypeLoadCallback. Both choices open InputRechargeMoneyActivity with a mode (0 online, 1
 * offline), the current payTypes list and the order number. The sheet subscribes to EventBus so
 * that a RechargeSuccessEvent from the payment screen closes it as well.
 */
package com.android.loser.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.me.PayTypeBean;
import com.android.loser.domain.me.RechargeTypeBean;
import com.android.loser.event.RechargeSuccessEvent;
import com.android.loser.http.HttpClient;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选择充值类型：线上 线下
 */
public class ChooseRechargeTypeActivity extends LoserBaseActivity {
    RelativeLayout rootLayout;

    private String orderNo;
    /**
     * Package-visible and starts empty, so the lists can be filled from outside this class.
     */
    List<RechargeTypeBean> rechargeTypes = new ArrayList<RechargeTypeBean>();
    /**
     * Whatever this holds at click time is what InputRechargeMoneyActivity receives, even if the
     * payment list has not loaded yet.
     */
    ArrayList<PayTypeBean> payTypes = new ArrayList<PayTypeBean>();

    /**
     * An empty response body returns null instead of a list. Otherwise the paymentList field is
     * read as a JSON string and parsed into beans, for example {"paymentList":[{...},{...}]} gives
     * two RechargeTypeBean items.
     */
    List<RechargeTypeBean> parseRechargeTypes(RequestResult result) {
        if (TextUtils.isEmpty(result.getJson())) {
            return null;
        }
        String arrayJson = JSON.parseObject(result.getJson()).getString("paymentList");
        return JSON.parseArray(arrayJson, RechargeTypeBean.class);
    }

    public static void start(Context context, String orderNo) {
        // A null context is ignored; orderNo travels on to the payment screens.
        if (context != null) {
            Intent starter = new Intent(context, ChooseRechargeTypeActivity.class);
            starter.putExtra("orderNo", orderNo);
            context.startActivity(starter);
        }
    }

    @Override
    protected boolean isSwipeEnabledByDefault() {
        return false;
    }

    private void readIntentExtras() {
        orderNo = getIntent().getStringExtra("orderNo");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_choose_recharge_type);
        // Registered here and unregistered in onDestroy, so a success event from the later screens
        // can close this one.
        EventBus.getDefault().register(this);
        readIntentExtras();
        findRootView();
    }

    private void findRootView() {
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        // Root clicks go to onClick, which has no case of its own for the root id.
        rootLayout.setOnClickListener(this);
    }

    /**
     * Package-visible; it wires the close controls and the two choice rows, which reach onClick
     * only after this has been called.
     */
    final void bindClickListeners() {
        findViewById(R.id.bg_view).setOnClickListener(this);
        findViewById(R.id.close_iv).setOnClickListener(this);
        findViewById(R.id.recharge_online_ll).setOnClickListener(this);
        findViewById(R.id.recharge_offline_ll).setOnClickListener(this);
    }

    private void loadPaymentList() {
        // Shows the loading view over rootLayout, with top_rl also passed, until the callback
        // answers.
        showLoadingView(rootLayout, R.id.top_rl);
        // The list request sends no parameters.
        HttpClient.getInstance().post("api/payment/list?", null, handler, new RechargeTypeLoadCallback(this));
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // The list is requested every time the screen's listeners are initialised.
        loadPaymentList();
    }

    @Override
    protected boolean isTransitionEnabled() {
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bg_view:
            case R.id.close_iv:
                onBackPressed();
                break;
            case R.id.recharge_online_ll:
                // Mode 0 means online; offline below uses 1.
                InputRechargeMoneyActivity.start(context, 0, payTypes, orderNo);
                break;
            case R.id.recharge_offline_ll:
                InputRechargeMoneyActivity.start(context, 1, payTypes, orderNo);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(RechargeSuccessEvent event) {
        // Finishing on any recharge success removes this sheet from the back stack once the
        // payment flow completes.
        finish();
    }
}
