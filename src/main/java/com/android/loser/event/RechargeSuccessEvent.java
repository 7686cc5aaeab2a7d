/*
 * Serializable holder for a recharge amount as a long and an order number string. The constructor
 * sets both, and setters can replace them afterwards.
 */
package com.android.loser.event;

import java.io.Serializable;

/**
 * 充值成功
 */
public class RechargeSuccessEvent implements Serializable {
    public RechargeSuccessEvent(long money, String orderNo) {
        this.money = money;
        this.orderNo = orderNo;
    }

    private long money;
    private String orderNo;

    public long getMoney() {
        return money;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
