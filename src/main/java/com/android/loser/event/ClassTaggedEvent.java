package com.android.loser.event;

/**
 * 订单状态变化
 * An order's new buttons and status text, tagged with the class that sent it so that the sender
 * can skip its own event.
 */
public class ClassTaggedEvent {

    private Class<?> senderClass;
    private String orderId;
    private String button;
    private String orderStatusDesc;

    public ClassTaggedEvent(Class<?> senderClass, String orderId, String button, String orderStatusDesc) {
        this.senderClass = senderClass;
        this.orderId = orderId;
        this.button = button;
        this.orderStatusDesc = orderStatusDesc;
    }

    public String getButton() {
        return button;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public Class<?> getSenderClass() {
        return senderClass;
    }
}
