/*
 * Shows the invoice management menu. initViews inflates the layout and makes three rows clickable,
 * initData sets the title and back button, and onClick routes each row. The recharge invoice row
 * opens ChooseRechargeInvoiceActivity, the address row only shows a toast, and the explanation row
 * opens WebActivity at AppConstants.INVOICE_EXPLAIN_URL.
 */
package com.android.loser.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.android.loser.AppConstants;
import com.android.loser.activity.WebActivity;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.shvnya.ptb.R;

public class InvoiceManagerActivity extends LoserBaseActivityWithTitleBar {

    public static void start(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, InvoiceManagerActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Must run after setContentView, since it looks up the rows in the inflated layout.
     */
    private void initSwipeBack() {
        findViewById(R.id.recharge_invoice_rl).setOnClickListener(this);
        findViewById(R.id.invoice_address_rl).setOnClickListener(this);
        findViewById(R.id.invoice_explain_rl).setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_invoice_manager);
        initSwipeBack();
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
        title.setText("发票管理");
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the view id picks the target.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_common_left_ib:
                //返回按键
                onBackPressed();
                break;
            case R.id.recharge_invoice_rl:
                ChooseRechargeInvoiceActivity.start(this);
                break;
            case R.id.invoice_address_rl:
                showToast("发票地址");
                break;
            case R.id.invoice_explain_rl:
                WebActivity.start(context, AppConstants.INVOICE_EXPLAIN_URL, "发票开具说明", 0);
                break;
            default:
                break;
        }
    }


}
