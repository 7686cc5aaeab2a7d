/*
 * Receives the outcomes of OrderActionHelper's order requests.
 */
package com.android.loser.action;

public interface OrderActionListener {

    void onActionSuccess(String orderId, String button, String desc);

    void onPriceUpdated(String orderId, long price);

}
