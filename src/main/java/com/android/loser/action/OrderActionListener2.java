/*
 * Receives the order ID plus the reply's button and desc values.
 */
package com.android.loser.action;

/**
 * 订单行为回调
 */
public interface OrderActionListener2 {
    void onAction(String orderId, String button, String desc);
}
