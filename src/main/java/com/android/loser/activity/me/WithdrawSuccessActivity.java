/*
 * Result screen after a withdrawal request, also used as an invoice-information view. start packs
 * the amount, tax type, recipient and success flag into the intent, and initListeners reads them
 * back. When the flag is false, initListeners hides the success header and shows a back arrow. It
 * then picks the text by tax type: mode 2 shows the invoice mailing details from the recipient
 * bean, and any other mode shows the finance-review message.
 */
package com.android.loser.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.domain.me.WithdrawRecipientBean;
import com.android.loser.util.FormatUtils;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

/**
 * 说明：提现申请成功页
 */
public class WithdrawSuccessActivity extends LoserBaseActivityWithTitleBar {

    private LTextView titleTv, contentTv;
    private LTextView receiverTv, phoneTv, codeTv, addressTv;
    private LTextView withdrawMoneyTv;
    private View addressLayout, invoiceLayout;
    private ImageButton leftButton;
    private TextView commonTitleTv, rightTv;

    /**
     * Shortcut that always opens the screen in success mode.
     */
    public static void startSuccess(Context context, int taxType, WithdrawRecipientBean recipientBean, double money) {
        start(context, taxType, recipientBean, money, true);
    }

    /**
     * A null context opens nothing.
     */
    public static void start(Context context, int taxType, WithdrawRecipientBean recipientBean, double money, boolean isSucess) {
        if (context != null) {
            Intent i = new Intent(context, WithdrawSuccessActivity.class);
            i.putExtra("money", money);
            i.putExtra("taxType", taxType);
            i.putExtra("WithdrawRecipientBean", recipientBean);
            i.putExtra("isSuccess", isSucess);
            context.startActivity(i);
        }
    }


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_withdraw_success);
        receiverTv = (LTextView) findViewById(R.id.receiver_tv);
        phoneTv = (LTextView) findViewById(R.id.phone_tv);
        addressTv = (LTextView) findViewById(R.id.address_tv);
        codeTv = (LTextView) findViewById(R.id.code_tv);
        addressLayout = findViewById(R.id.address_ll);
        invoiceLayout = findViewById(R.id.invoice_ll);
        contentTv = (LTextView) findViewById(R.id.content_tv);
        titleTv = (LTextView) findViewById(R.id.title_tv);
        withdrawMoneyTv = (LTextView) findViewById(R.id.withdraw_money_tv);
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void initData() {
        leftButton = (ImageButton) findViewById(R.id.title_common_left_ib);
        // In success mode the back arrow is hidden, so only the right-hand "完成" button leaves the
        // screen; initListeners shows the arrow again for the non-success view.
        leftButton.setVisibility(View.GONE);
        leftButton.setOnClickListener(this);
        rightTv = (TextView) findViewById(R.id.title_common_right_tv);
        rightTv.setText("完成");
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setOnClickListener(this);
        commonTitleTv = (TextView) findViewById(R.id.title_common_title_tv);
        commonTitleTv.setText("提现申请");
    }

    @Override
    protected void initListeners() {
        // Missing extras default to tax mode 1 and an amount of 0.
        int taxType = getIntent().getIntExtra("taxType", 1);
        double withdrawMoney = getIntent().getDoubleExtra("money", 0.0d);
        if (!getIntent().getBooleanExtra("isSuccess", true)) {
            leftButton.setVisibility(View.VISIBLE);
            commonTitleTv.setText("发票信息");
            rightTv.setVisibility(View.GONE);
            findViewById(R.id.withdraw_money_tips_tv).setVisibility(View.VISIBLE);
            findViewById(R.id.submit_success_iv).setVisibility(View.GONE);
            findViewById(R.id.submit_success_tv).setVisibility(View.GONE);
            titleTv.setVisibility(View.GONE);
            contentTv.setVisibility(View.GONE);
        }
        // The recipient is read only in mode 2 and must be present then, since its fields are used
        // directly.
        WithdrawRecipientBean recipientBean = (WithdrawRecipientBean) getIntent().getSerializableExtra("WithdrawRecipientBean");
        // 2: 邮寄发票
        if (taxType == 2) {
            titleTv.setText("已提交申请，等待邮寄发票");
            SpannableStringBuilder style = new SpannableStringBuilder("请在邮寄发票后，在钱包-交易明细里确定审核状态");
            // Colours characters 9 to 15 of the sentence red; the end index 16 is exclusive.
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_ff001f)), 9, 16, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            contentTv.setText(style);
            addressLayout.setVisibility(View.VISIBLE);
            invoiceLayout.setVisibility(View.VISIBLE);
            addressTv.setText(recipientBean.getAddress());
            receiverTv.setText(recipientBean.getRecipients() + "(收)");
            phoneTv.setText(recipientBean.getPhone());
            codeTv.setText(recipientBean.getPostcode());
        } else {
            titleTv.setText("已提交申请，等待财务审核");
            contentTv.setText("预计1-3天到账，会通过消息提醒");
            addressLayout.setVisibility(View.GONE);
            invoiceLayout.setVisibility(View.GONE);
        }
        // The amount is cast to long, which drops any fraction, before it is formatted with the
        // symbol.
        withdrawMoneyTv.setText(FormatUtils.formatPriceWithSymbol((long) withdrawMoney));
    }

    @Override
    public void onClick(View v) {
        // The back arrow and the right-hand button both just go back.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_common_left_ib:
            case R.id.title_common_right_tv:
                onBackPressed();
                break;

            default:
                break;
        }
    }
}
