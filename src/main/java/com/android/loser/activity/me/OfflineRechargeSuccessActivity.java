/*
 * Shows the bank transfer details for an offline recharge: the amount, bank, branch, account
 * holder, account number and verification code, all taken from an OfflineRechargeResultBean passed
 * in the intent. start() puts the bean and an order number into the intent. initViews binds the
 * text views, initData replaces the back button with a "完成" button in the title bar, and
 * initListeners reads the extras and fills the views.
 */
package com.android.loser.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.domain.me.OfflineRechargeResultBean;
import com.android.loser.util.FormatUtils;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

public class OfflineRechargeSuccessActivity extends LoserBaseActivityWithTitleBar {
    private LTextView rechargeMoneyTv;
    private LTextView bankNameTv;
    private LTextView branchBankNameTv;
    private LTextView bankUsernameTv;
    private LTextView bankCardNumberTv;
    private LTextView codeTv;
    /**
     * Read in initListeners; a null bean closes the screen before any view is filled.
     */
    private OfflineRechargeResultBean result;
    private LinearLayout realNameAuthLayout;
    private RelativeLayout rootLayout;
    private String orderNo;

    public static void start(Context context, OfflineRechargeResultBean result, String orderNo) {
        if (context != null) {
            Intent intent = new Intent(context, OfflineRechargeSuccessActivity.class);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("OfflineRechargeResultBean", result);
            context.startActivity(intent);
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_offline_recharge_success);
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        realNameAuthLayout = (LinearLayout) findViewById(R.id.real_name_auth_ll);
        codeTv = (LTextView) findViewById(R.id.code_tv);
        bankCardNumberTv = (LTextView) findViewById(R.id.bank_card_number_tv);
        bankUsernameTv = (LTextView) findViewById(R.id.bank_username_tv);
        branchBankNameTv = (LTextView) findViewById(R.id.branch_bank_name_tv);
        bankNameTv = (LTextView) findViewById(R.id.bank_name_tv);
        rechargeMoneyTv = (LTextView) findViewById(R.id.recharge_money_tv);
    }

    @Override
    public void onMessage(Message message) {

    }

    @Override
    protected void initData() {
        findViewById(R.id.title_common_left_ib).setVisibility(View.GONE);
        TextView rightTv = (TextView) findViewById(R.id.title_common_right_tv);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("完成");
        rightTv.setOnClickListener(this);
        ((TextView) findViewById(R.id.title_common_title_tv)).setText("充值详情");
    }

    @Override
    protected void initListeners() {
        result = (OfflineRechargeResultBean) getIntent().getSerializableExtra("OfflineRechargeResultBean");
        orderNo = getIntent().getStringExtra("orderNo");
        // Returning right after finish() keeps the getters below from running on a null bean.
        if (result == null) {
            finish();
            return;
        }
        rechargeMoneyTv.setText(FormatUtils.formatPriceWithSymbol(result.getRechargeAmount()));
        bankNameTv.setText(result.getBankName());
        branchBankNameTv.setText(result.getOpenAccountBankName());
        bankUsernameTv.setText(result.getOpenAccountUserName());
        bankCardNumberTv.setText(result.getOpenAccountUserNum());
        // Concatenation passes the code to setText as text; an int passed directly would be read
        // as a string resource id.
        codeTv.setText("" + result.getVerificationCode());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_common_right_tv:
                onBackPressed();
                break;
        }
    }
}
