/*
 * Handles the order-count response by reading the buyer and seller changed-order counts, passing
 * both to the listener and then calling the activity's refreshOrderCount. A failed request is
 * ignored.
 */
package com.android.loser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class OrderCountCallback implements ResultCallback {
    final OrderCountListener listener;
    final TabMainActivity activity;

    OrderCountCallback(TabMainActivity tabMainActivity, OrderCountListener orderCountListener) {
        this.activity = tabMainActivity;
        this.listener = orderCountListener;
    }

    @Override
    public void onSuccess(RequestResult requestResult) {
        try {
            JSONObject object = JSON.parseObject(requestResult.getJson());
            // getIntValue gives 0 when the key is missing, so an absent field reads as no changed
            // orders.
            int intValue = object.getIntValue("buyerOrderChanged");
            this.listener.setBuyerOrderCount(intValue);
            int sellerValue = object.getIntValue("sellerOrderChanged");
            this.listener.setSellerOrderCount(sellerValue);
            // Runs only after both counts are set, so the refresh sees the new values; any parse
            // error skips it and is only printed.
            this.activity.refreshOrderCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(RequestResult requestResult) {
    }
}
