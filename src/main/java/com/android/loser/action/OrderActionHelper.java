/*
 * Runs order actions: confirm, refund, price update and adding an article. Each one shows an empty
 * view, posts its parameters, and passes a callback for that action which removes the overlay.
 * Results from confirm, refund and add-article return through handleResult. handleResult toasts
 * the server message and gives the response's button and desc fields to the listener. A price
 * update reports through onPriceUpdated instead.
 */
package com.android.loser.action;

import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.domain.RequestResult;
import com.android.loser.http.HttpClient;
import com.sydefen.framework.base.WeakHandler;

import java.util.HashMap;
import java.util.Map;

public class OrderActionHelper extends BaseActionHelper {

    public OrderActionHelper(WeakHandler handler, LoserBaseActivity activity, RelativeLayout layout) {
        super(handler, activity, layout);
    }

    void handleResult(RequestResult rs, String orderId, OrderActionListener listener) {
        // When the listener is null or the response JSON is empty, nothing happens, not even the
        // toast.
        if (listener == null || TextUtils.isEmpty(rs.getJson())) return;
        activity.showToast(rs.getMessage());
        JSONObject json = JSON.parseObject(rs.getJson());
        // Both start as empty strings, so the listener gets non-null values if the JSON parses to
        // null. A key missing from a parsed object still comes back as null.
        String button = "", desc = "";
        if (json != null) {
            button = json.getString("button");
            desc = json.getString("desc");
        }
        listener.onActionSuccess(orderId, button, desc);
    }

    public void confirmOrder(final String orderId, final int type, final String url, OrderActionListener listener) {
        activity.showEmptyView(layout);
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("userType", 2);
        // url and type are sent together, and only when url is non-empty; otherwise the type
        // argument is not sent.
        if (!TextUtils.isEmpty(url)) {
            params.put("url", url);
            params.put("type", type);
        }
        HttpClient.getInstance().post("api/order/confirmorder?", params, handler, new OrderConfirmCallback(this, orderId, listener));
    }

    public void agreeRefund(final String orderId, final long amount, OrderActionListener listener) {
        activity.showEmptyView(layout);
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("money", amount);
        HttpClient.getInstance().post("api/order/agreerefund?", params, handler, new OrderRefundCallback(this, orderId, listener));
    }

    public void updatePrice(final String orderId, final String productId, final long price, OrderActionListener listener) {
        activity.showEmptyView(layout);
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("productId", productId);
        params.put("price", price);
        // The requested price is captured in the callback, so onPriceUpdated reports the value
        // that was sent rather than one read from the response.
        HttpClient.getInstance().post("api/order/updateprice?", params, handler, new OrderPriceUpdateCallback(this, listener, orderId, price));
    }

    public void addArticle(final String orderId, final int type, final String url, OrderActionListener listener) {
        activity.showEmptyView(layout);
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        // Unlike confirmOrder, url and type are always sent here, even when url is empty.
        params.put("url", url);
        params.put("type", type);
        HttpClient.getInstance().post("api/order/addarticle?", params, handler, new OrderArticleCallback(this, orderId, listener));
    }

}
