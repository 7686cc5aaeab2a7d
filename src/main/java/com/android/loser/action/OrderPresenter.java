/*
 * Sends the order actions (pay-password check, cancel, pay, refund, cancel refund, confirm,
 * refuse) as POST requests. Each public method calls showEmptyView, posts its parameters and
 * passes a callback that holds this presenter; the callbacks call removeOverlays and, on success,
 * most route through handleActionResult to toast and notify the caller. checkPayPassword must run
 * before confirmOrder, since it stores the orderBean that confirmOrder and ConfirmOrderCallback
 * read.
 */
package com.android.loser.action;

import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.OrderListBean;
import com.android.loser.http.HttpClient;
import com.sydefen.framework.base.WeakHandler;

import java.util.HashMap;
import java.util.Map;

public class OrderPresenter extends BaseActionHelper {
    /**
     * Set only by checkPayPassword; read by confirmOrder and ConfirmOrderCallback.
     */
    OrderListBean orderBean;

    public OrderPresenter(WeakHandler handler, LoserBaseActivity activity, RelativeLayout layout) {
        super(handler, activity, layout);
    }

    /**
     * Shared success path for the order callbacks: toasts the message they set, then passes the
     * order ID and the reply's button and desc fields to the listener.
     */
    final void handleActionResult(RequestResult result, String orderId, OrderActionListener2 listener) {
        // A null listener or empty body skips both the toast and the notification.
        if (listener == null || TextUtils.isEmpty(result.getJson()))
            return;
        activity.showToast(result.getMessage());

        JSONObject obj = JSON.parseObject(result.getJson());
        // Empty strings are kept only when the body parses to null; a present object with no such
        // key gives null from getString.
        String button = "";
        String desc = "";
        if (obj != null) {
            button = obj.getString("button");
            desc = obj.getString("desc");
        }

        listener.onAction(orderId, button, desc);
    }

    public void checkPayPassword(OrderListBean bean) {
        orderBean = bean;
        activity.showEmptyView(layout);

        Map<String, Object> params = new HashMap<>();

        // An empty parameter map: the reply alone says whether a pay password exists.
        HttpClient.getInstance().post("api/payPassword/haspaypwd?",
                params, handler, new CheckPayPwdCallback(this));
    }

    public void cancelOrder(final String orderId, final OrderActionListener2 listener) {
        activity.showEmptyView(layout);

        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);

        HttpClient.getInstance().post("api/order/cancelorder?",
                params, handler, new CancelOrderCallback(this, orderId, listener));
    }

    public void payOrder(final String orderId, final String payPassword,
                         final int isPayByOther, final OrderActionListener2 listener) {
        activity.showEmptyView(layout);

        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("payPassword", payPassword);
        params.put("isPayByOther", isPayByOther);

        HttpClient.getInstance().post("api/order/buyerPayment?",
                params, handler, new PayOrderCallback(this, orderId, listener));
    }

    public void refundOrder(final String orderId, final OrderActionListener2 listener) {
        activity.showEmptyView(layout);

        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);

        HttpClient.getInstance().post("api/order/refund",
                params, handler, new ApplyRefundCallback(this, orderId, listener));
    }

    public void cancelApplyRefund(final String orderId, final OrderActionListener2 listener) {
        activity.showEmptyView(layout);

        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);

        HttpClient.getInstance().post("api/order/cancelapplyrefund?",
                params, handler, new CancelRefundCallback(this, orderId, listener));
    }

    /**
     * Takes the order ID from orderBean, so calling this before checkPayPassword has stored a bean
     * throws a NullPointerException.
     */
    public void confirmOrder(String password, final OrderActionListener2 listener) {
        activity.showEmptyView(layout);

        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderBean.getOrderInfo().getOrderId());
        params.put("password", password);
        params.put("userType", 1);

        HttpClient.getInstance().post("api/order/confirmorder?",
                params, handler, new ConfirmOrderCallback(this, listener));
    }

    /**
     * Same shape as cancelOrder, but RefuseOrderCallback also finishes the activity on success.
     */
    public void refuseOrder(final String orderId, final OrderActionListener2 listener) {
        activity.showEmptyView(layout);

        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);

        HttpClient.getInstance().post("api/order/otherRefusedPay?",
                params, handler, new RefuseOrderCallback(this, orderId, listener));
    }
}
