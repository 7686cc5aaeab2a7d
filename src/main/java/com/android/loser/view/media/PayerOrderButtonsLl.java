/*
 * Button bar that lets a payer pay an order or refuse a pay-on-behalf request for it.
 * onFinishInflate finds both buttons and routes their clicks to onClick. init stores the activity,
 * presenter and listener and creates the confirm dialog, so it must run before the refuse button
 * is clicked. bindOrder chooses which buttons are visible. When the refusal is confirmed,
 * PayerOrderClickListener reads order, payService and payListener from this view.
 */
package com.android.loser.view.media;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.android.loser.action.OrderActionListener2;
import com.android.loser.action.OrderPresenter;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.activity.me.PayDetailActivity;
import com.android.loser.dialog.CenterConfirmDialog;
import com.android.loser.domain.media.OrderListBean;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

/**
 * @ClassName: PayerOrderButtonsLl
 */
public class PayerOrderButtonsLl extends LinearLayout implements View.OnClickListener {

    private LTextView refusePayOrderButton;
    private LTextView payOrderButton;
    private CenterConfirmDialog confirmDialog;

    private LoserBaseActivity activity;
    /**
     * These fields are package-private so that PayerOrderClickListener can read them when the
     * refusal is confirmed.
     */
    OrderActionListener2 payListener;
    OrderPresenter payService;
    OrderListBean order;

    public PayerOrderButtonsLl(Context context) {
        super(context);
    }

    public PayerOrderButtonsLl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PayerOrderButtonsLl(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    /**
     * 显示拒绝代付确认对话框
     */
    private void showRefuseConfirm() {
        // With no bound order nothing is shown, because the confirm listener needs the order's id.
        if (order != null) {
            confirmDialog.setListener(new PayerOrderClickListener(this));
            confirmDialog.resolveAnimStyle().setText("确认拒绝代付请求吗？");
            confirmDialog.show();
        }
    }

    /**
     * Code 2 shows the pay button and code 11 the refuse button; any other code is ignored.
     */
    private void updateButtonVisibility(String button) {
        if ("2".equals(button)) {
            payOrderButton.setVisibility(VISIBLE);
        } else if ("11".equals(button)) {
            refusePayOrderButton.setVisibility(VISIBLE);
        }
    }

    private void openPayDetail() {

        PayDetailActivity.start(activity, order);
    }

    public void init(LoserBaseActivity activity, OrderPresenter payService, OrderActionListener2 payActionListener, boolean fullWidthLink) {
        this.activity = activity;
        this.payService = payService;
        this.payListener = payActionListener;
        confirmDialog = CenterConfirmDialog.create(activity);
    }
    /**
     * The order and its order info must not be null. Both buttons are hidden first, so only the
     * codes in the current comma list reappear. For example, "2,11" shows both buttons, "2" shows
     * only pay, and an empty string leaves both hidden. Tokens are not trimmed, so " 11" matches
     * nothing.
     */
    public void bindOrder(OrderListBean order) {
        setVisibility(VISIBLE);
        this.order = order;
        payOrderButton.setVisibility(GONE);
        refusePayOrderButton.setVisibility(GONE);

        String buttons = order.getOrderInfo().getButton();

        if (!TextUtils.isEmpty(buttons)) {
            String[] buttonArray = buttons.split(",");
            if (buttonArray != null && buttonArray.length >= 0) {
                for (int i = 0; i < buttonArray.length; i++) {
                    updateButtonVisibility(buttonArray[i]);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refuse_pay_order_tv:
                showRefuseConfirm();
                break;
            case R.id.pay_order_tv:
                openPayDetail();
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        refusePayOrderButton = (LTextView)findViewById(R.id.refuse_pay_order_tv);
        refusePayOrderButton.setOnClickListener(this);
        payOrderButton = (LTextView)findViewById(R.id.pay_order_tv);
        payOrderButton.setOnClickListener(this);
    }
}
