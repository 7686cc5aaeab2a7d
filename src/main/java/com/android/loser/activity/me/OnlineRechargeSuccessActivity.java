/*
 * Confirms a completed online recharge and offers two follow-ups: requesting an invoice for this
 * recharge or starting another recharge. The amount, order number and recharge order id come from
 * the intent. The order id and amount are then reused to build a one-deal list for the invoice
 * form.
 */
package com.android.loser.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.domain.me.WalletDealBean;
import com.android.loser.util.FormatUtils;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import java.util.ArrayList;

//充值成功(在线充值)
public class OnlineRechargeSuccessActivity extends LoserBaseActivityWithTitleBar {
    private String orderNo;
    //开发票
    private String rechargeOrderId;
    private TextView rechargeMoneyTv;

    private long rechargeMoney;

    public static void start(Context context, long rechargeMoney, String orderNo, String rechargeOrderId) {
        if (context != null) {
            Intent intent = new Intent(context, OnlineRechargeSuccessActivity.class);
            intent.putExtra("rechargeMoney", rechargeMoney);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("rechargeOrderId", rechargeOrderId);
            context.startActivity(intent);
        }
    }

    /**
     * Wraps this recharge as a single WalletDealBean so the invoice form can treat it like a
     * selected deal; for example, an amount of 5000 with id "R1" shows a total of 5000 and submits
     * "R1" as the order ids.
     */
    private void initSwipeBack() {
        ArrayList<WalletDealBean> list = new ArrayList<WalletDealBean>();
        WalletDealBean bean = new WalletDealBean();
        bean.setMoney(rechargeMoney);
        bean.setDetailId(rechargeOrderId);
        list.add(bean);
        NewRechargeInvoiceActivity.start(this, list);
    }

    @Override
    protected boolean isSwipeEnabledByDefault() {
        return false;
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_online_recharge_success);
        rechargeMoneyTv = (LTextView) findViewById(R.id.recharge_money_tv);
        findViewById(R.id.get_invoice_tv).setOnClickListener(this);
        findViewById(R.id.continue_recharge_tv).setOnClickListener(this);
    }

    @Override
    public void onMessage(Message message) {

    }

    @Override
    protected void initData() {
        findViewById(R.id.title_common_left_ib).setVisibility(View.GONE);
        TextView rightTv = (TextView) findViewById(R.id.title_common_right_tv);
        rightTv.setText("完成");
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setOnClickListener(this);
        ((TextView) findViewById(R.id.title_common_title_tv)).setText("充值详情");
    }

    @Override
    protected void initListeners() {
        orderNo = getIntent().getStringExtra("orderNo");
        rechargeOrderId = getIntent().getStringExtra("rechargeOrderId");
        // A missing amount extra yields 0, which is then shown formatted.
        rechargeMoney = getIntent().getLongExtra("rechargeMoney", 0);
        rechargeMoneyTv.setText(FormatUtils.formatPriceWithSymbol(rechargeMoney));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_common_right_tv:
                onBackPressed();
                break;
            case R.id.get_invoice_tv:
                initSwipeBack();
                break;
            case R.id.continue_recharge_tv:
                // Finishing after starting the next screen removes this confirmation from the back
                // stack.
                ChooseRechargeTypeActivity.start(context, orderNo);
                finish();
                break;
        }
    }
}
