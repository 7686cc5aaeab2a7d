/*
 * Shows a payment sheet for an order: the payable price, the account balance, a pay button, and a
 * pay-by-other option for the buyer. The order comes from the intent and must be read before the
 * buyer check in initViews. Pressing pay asks the server whether a pay password exists, unless
 * hasPayPassword is already true, in which case it opens the recharge type chooser. A result for
 * request 101 carries the pay password and pays the order through OrderPresenter; an OK result for
 * 102 closes this sheet. The sheet stays registered on the default EventBus while it exists and
 * reloads the balance on each recharge success event.
 */
package com.android.loser.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.loser.action.OrderPresenter;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.domain.media.OrderListBean;
import com.android.loser.event.RechargeSuccessEvent;
import com.android.loser.http.HttpClient;
import com.android.loser.util.FormatUtils;
import com.android.loser.util.OrderRoleUtils;
import com.sydefen.framework.view.LImageView;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PayDetailActivity extends LoserBaseActivity {

    LTextView balanceTv;
    LTextView balanceShortTv;
    private LTextView needPayTv;
    LTextView submitTv;
    RelativeLayout rootLayout;
    private RelativeLayout topLayout;
    private LImageView closeIv;
    OrderListBean order;
    /**
     * Starts false, so a pay press goes to checkPayPassword until something sets it true.
     */
    boolean hasPayPassword = false;
    private View bgView;

    public static void start(Context context, OrderListBean order) {
        if (context != null) {
            Intent intent = new Intent(context, PayDetailActivity.class);
            intent.putExtra("order", order);
            context.startActivity(intent);
        }
    }

    /**
     * Reads the order extra and finishes when it is missing; the return only leaves this method,
     * so initViews keeps going.
     */
    private void initSwipeBack() {
        order = (OrderListBean) getIntent().getSerializableExtra("order");
        if (order == null) {
            finish();
            return;
        }
    }

    private void goOtherPay() {
        ApplyOtherPayActivity.start(this, 102, order);
    }


    /**
     * When a pay password is known to exist, the recharge type chooser opens with an empty order
     * number; otherwise the server is asked first.
     */
    private void submitPayment() {
        if (hasPayPassword) {
            ChooseRechargeTypeActivity.start(this, "");
        } else {
            checkPayPassword();
        }
    }

    private void checkPayPassword() {
        showEmptyPrompt(rootLayout, R.id.top_rl);
        HttpClient.getInstance().post("api/payPassword/haspaypwd?", null, handler, new PayDetailPwdCallback(this));
    }

    private void queryBalance() {
        showLoadingView(rootLayout, R.id.top_rl);
        HttpClient.getInstance().post("api/account/queryInfo?", null, handler, new PayDetailBalanceCallback(this));
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_pay_detail);
        // Registered here and unregistered in onDestroy, so recharge events arrive only while the
        // activity exists.
        EventBus.getDefault().register(this);
        initSwipeBack();
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        rootLayout.setOnClickListener(this);
        submitTv = (LTextView) findViewById(R.id.submit_tv);
        submitTv.setOnClickListener(this);
        needPayTv = (LTextView) findViewById(R.id.need_pay_tv);
        balanceTv = (LTextView) findViewById(R.id.balance_tv);
        balanceShortTv = (LTextView) findViewById(R.id.balance_short_tv);
        topLayout = (RelativeLayout) findViewById(R.id.top_rl);
        closeIv = (LImageView) findViewById(R.id.close_iv);
        closeIv.setOnClickListener(this);
        bgView = findViewById(R.id.bg_view);
        bgView.setOnClickListener(this);
        View otherPayTv = findViewById(R.id.other_pay_tv);
        // Only the buyer of the order sees the pay-by-other entry; for anyone else it is removed
        // from the layout.
        if (OrderRoleUtils.isCurrentUserBuyer(order))
        {
            otherPayTv.setVisibility(View.VISIBLE);
            otherPayTv.setOnClickListener(this);
        }
        else
        {
            otherPayTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMessage(Message message) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        needPayTv.setText(FormatUtils.formatPriceWithSymbol(order.getOrderInfo().getPayablePrice()));
        queryBalance();
    }

    @Override
    protected boolean isSwipeEnabledByDefault() {
        return false;
    }

    @Override
    protected boolean isTransitionEnabled() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. For 101, the password is taken from the
        // "paypwd" extra and passed along with the order id and the order's pay-by-other flag.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                String payPassword = data.getStringExtra("paypwd");
                OrderPresenter orderPresenter = new OrderPresenter(handler, this, rootLayout);
                orderPresenter.payOrder(order.getOrderInfo().getOrderId(), payPassword, order.getOrderInfo().getIsPayByOther(), new PayDetailSuccessListener(this));
            } else if (requestCode == 102) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The background and the close icon both dismiss the sheet the same way.
            case R.id.bg_view:
            case R.id.close_iv:
                onBackPressed();
                break;
            case R.id.other_pay_tv:
                goOtherPay();
                break;
            case R.id.submit_tv:
                submitPayment();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Requeries the balance after each recharge success event, so the sheet shows the new balance
     * once a top-up completes.
     */
    @Subscribe
    public void onEvent(RechargeSuccessEvent event) {
        queryBalance();
    }
}
