/*
 * Collects a recharge amount, then either submits it or hands it to the pay-type screen.
 * initSwipeBack reads rechargeType, a serialized PayTypeBean list and an order number from the
 * start intent. The amount watcher and updateSubmitButton enable the submit button only for a
 * positive amount. On submit, the amount is converted to fen: rechargeType 1 posts a recharge
 * order directly, and any other value opens ChooseRechargePayTypeActivity with the list and order
 * number. The activity registers on EventBus in initViews, finishes on RechargeSuccessEvent, and
 * unregisters in onDestroy; initListeners posts an account query behind a loading view.
 */
package com.android.loser.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.UserManager;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.domain.UserBean;
import com.android.loser.domain.me.PayTypeBean;
import com.android.loser.event.RechargeSuccessEvent;
import com.android.loser.http.HttpClient;
import com.android.loser.util.FormatUtils;
import com.sydefen.framework.image.ImageLoaderManager;
import com.sydefen.framework.util.NumberParser;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 充值金额页
 */
public class InputRechargeMoneyActivity extends LoserBaseActivityWithTitleBar {

    RelativeLayout rootLayout;
    private EditText amountEdit;
    private TextView submitView;

    private int rechargeType;
    /**
     * Order number from the start intent, passed on unchanged to the recharge request or the
     * pay-type screen; it is null if the extra was missing.
     */
    String orderNo;
    private TextWatcher amountWatcher;
    private ArrayList<PayTypeBean> payTypeList;

    /**
     * totalFee is in fen. payMethod 2 and payType 0 are fixed for this path, and
     * RechargeMoneyCallback receives the same amount.
     */
    private void requestRecharge(long totalFee) {
        showEmptyView(rootLayout);
        Map<String, Object> params = new HashMap<>();
        params.put("rechargeAmount", totalFee);
        params.put("payMethod", 2);
        params.put("payType", 0);
        params.put("orderNo", orderNo);
        HttpClient.getInstance().post("api/rechargeOrder/add?", params, handler, new RechargeMoneyCallback(this, totalFee));
    }

    public static void start(Context context, int rechargeType, ArrayList<PayTypeBean> payTypeList, String orderNo) {
        if (context != null) {
            Intent intent = new Intent(context, InputRechargeMoneyActivity.class);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("payTypeList", payTypeList);
            intent.putExtra("rechargeType", rechargeType);
            context.startActivity(intent);
        }
    }

    private void initSwipeBack() {
        // A missing rechargeType extra defaults to 0, which takes the pay-type-screen path on
        // submit.
        rechargeType = getIntent().getIntExtra("rechargeType", 0);
        // Unchecked cast of the serialized list; it is null when the extra was not set.
        payTypeList = (ArrayList<PayTypeBean>) getIntent().getSerializableExtra("payTypeList");
        orderNo = getIntent().getStringExtra("orderNo");
    }

    private void findViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        amountEdit = (EditText) findViewById(R.id.input_et);
        submitView = (TextView) findViewById(R.id.submit_tv);
    }

    private void initContent() {
        showUserInfo();
        bindAmountWatcher();
        updateSubmitButton();
        submitView.setOnClickListener(this);
    }

    private void showUserInfo() {
        UserBean user = UserManager.getInstance().getUser();
        if (user != null) {
            ImageView portraileIV = (ImageView) findViewById(R.id.head_portrait_iv);
            ImageLoaderManager.getInstance().display(user.getHeadImg(), portraileIV, R.mipmap.icon_user_cover_default);
            TextView nicknameTV = (TextView) findViewById(R.id.username_tv);
            nicknameTV.setText(user.getNickName());
            TextView balanceTV = (TextView) findViewById(R.id.balance_tv);
            // The balance text starts as "--". When no user is stored, this whole block keeps the
            // layout's own content.
            balanceTV.setText("--");
        }
    }

    private void bindAmountWatcher() {
        amountWatcher = new RechargeMoneyWatcher(this, amountEdit);
        amountEdit.addTextChangedListener(amountWatcher);
    }

    final void updateSubmitButton() {
        // Resets to the disabled gray style first. It switches to the enabled style only when the
        // trimmed text parses to a value above 0; empty text returns early.
        if (rechargeType == 1) {
            submitView.setText("提交");
        } else {
            submitView.setText("确认充值");
        }
        submitView.setTextColor(getResources().getColor(R.color.gray_d9d9d9));
        submitView.setBackgroundResource(R.color.gray_f7f8fa);
        String amountString = amountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(amountString)) {
            submitView.setEnabled(false);
            return;
        }
        double amount = NumberParser.parseDouble(amountString, (double) 0);
        if (amount <= 0) {
            submitView.setEnabled(false);
            return;
        }
        submitView.setEnabled(true);
        submitView.setTextColor(getResources().getColor(R.color.gray_252525));
        submitView.setBackgroundResource(R.color.yellow_ffc72f);
    }

    private void submitRecharge() {
        double amount = NumberParser.parseDouble(amountEdit.getText().toString().trim(), (double) 0);
        // 元转分时四舍五入, 避免浮点误差少算一分
        if (rechargeType == 1) {
            // Example: an input of 12.5 gives Math.round(1250.0) = 1250 fen.
            requestRecharge(Math.round(amount * 100));
        } else {
            ChooseRechargePayTypeActivity.start(this, Math.round(amount * 100), payTypeList, orderNo);
        }

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_input_recharge_money);
        // Registers on the bus before the views are set up; onDestroy unregisters inside a try, so
        // a failure there is only printed.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        findViews();
        // Extras must be read before initContent, because updateSubmitButton picks its label from
        // rechargeType.
        initSwipeBack();
        initContent();
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void initData() {
        //返回按键
        View backTv = findViewById(R.id.title_common_left_ib);
        backTv.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title_common_title_tv);
        title.setText("充值详情");
    }

    @Override
    protected void initListeners() {
        // Shows the loading view over rootLayout and queries the account info;
        // RechargeBalanceCallback receives the reply through handler.
        showLoadingView(rootLayout, -1);
        HttpClient.getInstance().post("api/account/queryInfo?", null, handler, new RechargeBalanceCallback(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        FormatUtils.hideSoftInput(context);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_common_left_ib:
                //返回按键
                onBackPressed();
                break;
            case R.id.submit_tv:
                submitRecharge();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
            if (amountWatcher != null) {
                amountEdit.removeTextChangedListener(amountWatcher);
                amountWatcher = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any RechargeSuccessEvent posted on the default bus closes this screen.
     */
    @Subscribe
    public void onEvent(RechargeSuccessEvent e) {

        finish();
    }

}
