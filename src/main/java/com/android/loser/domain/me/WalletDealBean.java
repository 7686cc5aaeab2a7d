/*
 * Holds one entry of a wallet transaction list: time, status, amount, order number, product name,
 * operation, pay type and method, and a detail id, plus an isSelect flag that keeps selection
 * state on the item itself. The no-argument constructor adds nothing beyond field defaults, so a
 * new instance starts unselected, with zero numbers and null strings.
 */
package com.android.loser.domain.me;

import java.io.Serializable;

public class WalletDealBean implements Serializable{

    public WalletDealBean(){

    }

    /**
     * Not transient, so a selection made on one instance is serialized with it.
     */
    private boolean isSelect;
    private long    createdTime;
    private int     status;
    /**
     * A long, while BuyDealDetailBean.money is an int, so moving a value from here to there needs
     * a narrowing cast.
     */
    private long    money;
    private String  orderNo;
    private String  productName;
    private int     operateType;
    private int     payType;
    /**
     * An int code of the kind that RechargeDealDetailBean names with PAY_METHOD_ONLINE 1 and
     * PAY_METHOD_OFFLINE 2; this class does not check it.
     */
    private int     payMethod;
    /**
     * A String, like RechargeDealDetailBean.detailId.
     */
    private String detailId;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }
}
