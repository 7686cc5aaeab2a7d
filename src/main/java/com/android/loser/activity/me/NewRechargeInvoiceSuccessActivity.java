/*
 * Shows the confirmation screen after an invoice request, titled "开发票", where the back button is
 * hidden and the "完成" title button is the only shown control that closes the screen.
 */
package com.android.loser.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.shvnya.ptb.R;

//充值后开发票 申请开票成功
public class NewRechargeInvoiceSuccessActivity extends LoserBaseActivityWithTitleBar {

    public static void start(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, NewRechargeInvoiceSuccessActivity.class));
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_new_recharge_invoice_success);
    }

    @Override
    public void onMessage(Message message) {

    }

    @Override
    protected void initData() {
        findViewById(R.id.title_common_left_ib).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title_common_title_tv)).setText("开发票");
        TextView rightTv = (TextView) findViewById(R.id.title_common_right_tv);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("完成");
        rightTv.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The title's right text is the only view given this activity as its click listener here,
        // so it is the only case handled.
        switch (v.getId()) {
            case R.id.title_common_right_tv:
                onBackPressed();
                break;
        }
    }
}
