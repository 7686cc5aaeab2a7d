/*
 * Lets the user pick UnionPay, WeChat or Alipay for an online recharge and then follows the
 * payment to a result. A channel tap posts a recharge order carrying the amount, order number and
 * a payType code (3 UnionPay, 2 WeChat, 1 Alipay). The payWith*Sdk methods hand payInfo to the
 * matching SDK helper, so payInfo must be set before any of them runs. UnionPay results come back
 * through onActivityResult and are checked by the server. WeChat results arrive as a
 * WXPayResultEvent on EventBus, and a confirmed payment goes through handler message 1 to
 * onPaySuccess.
 */
package com.android.loser.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.domain.me.PayTypeBean;
import com.android.loser.event.RechargeSuccessEvent;
import com.android.loser.event.WXPayResultEvent;
import com.android.loser.http.HttpClient;
import com.android.loser.pay.alipay.AlipayManager;
import com.android.loser.pay.unionpay.UnionPayHelper;
import com.android.loser.pay.wechat.WeChatPayHelper;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选择在线支付充值支付方式
 */
public class ChooseRechargePayTypeActivity extends LoserBaseActivity {
    /**
     * Host for the empty or loading overlay shown while order and check requests are in flight.
     */
    RelativeLayout rootLayout;

    private String orderNo;
    private long rechargeMoney;
    private ArrayList<PayTypeBean> payTypes;

    /**
     * Package-visible; onPaySuccess passes it to the success screen, and nothing in this class
     * assigns it, so it is null unless another class sets it.
     */
    String tradeNo;
    /**
     * Package-visible payload given unchanged to whichever SDK helper runs.
     */
    String payInfo;


    /**
     * 提交充值订单
     */
    private void inflateView(final int payType) {
        // Covers the sheet so the user cannot start a second order while this request runs.
        showEmptyView(rootLayout);
        Map<String, Object> params = new HashMap<>();
        params.put("rechargeAmount", rechargeMoney);
        // payMethod is fixed at 1 for every channel; only payType changes between the three
        // buttons.
        params.put("payMethod", 1);
        params.put("payType", payType);
        params.put("orderNo", orderNo);
        // The same payType is also handed to RechargeOrderCallback along with this activity.
        HttpClient.getInstance().post("api/rechargeOrder/add?", params, handler, new RechargeOrderCallback(this, payType));
    }

    /**
     * A null context is ignored; the extra keys must match those read in readIntentExtras.
     */
    public static void start(Context context, long money, ArrayList<PayTypeBean> payTypes, String orderNo) {
        if (context != null) {
            Intent starter = new Intent(context, ChooseRechargePayTypeActivity.class);
            starter.putExtra("rechargeMoney", money);
            starter.putExtra("payTypeList", payTypes);
            starter.putExtra("orderNo", orderNo);
            context.startActivity(starter);
        }
    }

    /**
     * Sends the raw SDK result to the server for checking instead of trusting the client. Only the
     * UnionPay path (payType 3) and the Alipay path (payType 1) call this.
     */
    void checkPayResult(String xmlResult, int payTpye) {
        // Same blocking overlay as an order submit, kept until RechargeSubmitCallback handles the
        // check response.
        showEmptyView(rootLayout);
        Map<String, Object> params = new HashMap<>();
        params.put("payType", payTpye);
        params.put("payResult", xmlResult);
        HttpClient.getInstance().post("api/payment/checkResult?", params, handler, new RechargeSubmitCallback(this));
    }

    void showPayMessage(String msg) {
        // A null or empty message falls back to the generic failure text.
        showToast(TextUtils.isEmpty(msg) ? "支付失败" : msg);
    }

    @Override
    protected boolean isSwipeEnabledByDefault() {
        return false;
    }

    private void readIntentExtras() {
        orderNo = getIntent().getStringExtra("orderNo");
        // Defaults to 0 when the extra is missing, so a bad start sends a zero amount.
        rechargeMoney = getIntent().getLongExtra("rechargeMoney", 0);
        // Null when the extra is absent.
        payTypes = (ArrayList) getIntent().getSerializableExtra("payTypeList");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_choose_recharge_pay_type);
        // Registered before any payment can start, so a WXPayResultEvent is never posted while
        // unsubscribed; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        readIntentExtras();
        findRootView();
        bindClickListeners();
    }

    private void findRootView() {
        rootLayout = (RelativeLayout) findViewById(R.id.root);
    }

    private void bindClickListeners() {
        findViewById(R.id.bg_view).setOnClickListener(this);
        findViewById(R.id.close_iv).setOnClickListener(this);
        findViewById(R.id.union_pay_ll).setOnClickListener(this);
        findViewById(R.id.wx_pay_ll).setOnClickListener(this);
        findViewById(R.id.ali_pay_ll).setOnClickListener(this);
    }

    @Override
    public void onMessage(Message msg) {
        // Only what 1 is handled, meaning the payment is confirmed; any other message is ignored.
        switch (msg.what) {
            case 1:
                onPaySuccess();
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected boolean isTransitionEnabled() {
        return false;
    }

    private void submitUnionPay() {
        inflateView(3);
    }

    private void submitWechatPay() {
        inflateView(2);
    }

    private void submitAlipay() {
        inflateView(1);
    }

    final void payWithUnionSdk() {
        new UnionPayHelper(this).pay(payInfo);
    }

    final void payWithWechatSdk() {
        // Without a supported WeChat install, only a toast is shown and no payment is attempted.
        if (!WeChatPayHelper.isWeChatSupported(this)) {
            showToast("请先安装微信");
        } else {
            new WeChatPayHelper(this).pay(payInfo);
        }
    }

    final void payWithAlipaySdk() {
        // The Alipay SDK result is delivered to RechargePayCallback, not to onActivityResult.
        new AlipayManager(this, new RechargePayCallback(this)).pay(payInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 如果是银联支付，在支付结果回调需要自己调用后台服务器校验
        if (data == null) {
            return;
        }
        String str = data.getExtras().getString("pay_result");
        // The pay_result match ignores case: success leads to a server check, while fail and
        // cancel show a toast. Any other value is silently ignored.
        if (str.equalsIgnoreCase("success")) {
            // 结果result_data为成功时，去商户后台查询一下再展示成功
            if (data.hasExtra("result_data")) {// 判断intent是否有"result_data"结点
                String result = data.getExtras().getString("result_data");
                // 3 is the UnionPay payType code, the same one submitUnionPay sent with the order.
                checkPayResult(result, 3);
            } else {
                // A success status without result_data cannot be checked by the server, so it is
                // reported as a failure.
                showPayMessage("支付失败");
            }
        } else if (str.equalsIgnoreCase("fail")) {
            showPayMessage("支付失败");
        } else if (str.equalsIgnoreCase("cancel")) {
            showPayMessage("取消支付");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Tapping the dimmed background and tapping the close icon both dismiss the sheet.
            case R.id.bg_view:
            case R.id.close_iv:
                onBackPressed();
                break;
            case R.id.union_pay_ll:
                submitUnionPay();
                break;
            case R.id.wx_pay_ll:
                submitWechatPay();
                break;
            case R.id.ali_pay_ll:
                submitAlipay();
                break;
        }
    }

    /**
     * The steps run in this order: toast, then the success screen opens, then RechargeSuccessEvent
     * is broadcast so that subscribers such as ChooseRechargeTypeActivity close, then this sheet
     * finishes.
     */
    private void onPaySuccess() {
        showToast("支付成功");
        OnlineRechargeSuccessActivity.start(this, rechargeMoney, orderNo, tradeNo);
        EventBus.getDefault().post(new RechargeSuccessEvent(rechargeMoney, orderNo));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(WXPayResultEvent event) {
        if (event != null) {
            if (event.getCode() == 0) {
                handler.sendEmptyMessage(1);
            } else if (event.getCode() == -2) {
                showPayMessage("取消支付");
            } else {
                showPayMessage("支付失败");
            }
        }
    }
}
