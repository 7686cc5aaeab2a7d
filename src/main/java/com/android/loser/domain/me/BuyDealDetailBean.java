/*
 * Holds one purchase transaction's detail as a Serializable bean: the applying and counterpart
 * users as MediaUserBean, the media as PtbMedia, amount, operation type, order number, product
 * name and creation time. There are accessors only. Nested beans are stored by reference, so a
 * caller that changes a returned MediaUserBean or PtbMedia also changes what this bean holds.
 */
package com.android.loser.domain.me;

import com.android.loser.domain.media.MediaUserBean;
import com.android.loser.domain.media.PtbMedia;

import java.io.Serializable;

/**
 * Serializing an instance also serializes its MediaUserBean and PtbMedia fields, so those types
 * must be serializable whenever they are non-null.
 */
public class BuyDealDetailBean implements Serializable {

    private MediaUserBean applyForPayUser;
    private long createdTime;
    private PtbMedia mediaInfo;
    /**
     * An int, so the amount is capped at 2147483647, while WalletDealBean keeps money as a long.
     */
    private int money;
    private int operateType;
    private String orderNo;
    private MediaUserBean otherSideUser;
    private String productName;

    public MediaUserBean getApplyForPayUser() {
        return applyForPayUser;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public PtbMedia getMediaInfo() {
        return mediaInfo;
    }

    public int getMoney() {
        return money;
    }

    public int getOperateType() {
        return operateType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public MediaUserBean getOtherSideUser() {
        return otherSideUser;
    }

    public String getProductName() {
        return productName;
    }

    public void setApplyForPayUser(MediaUserBean applyForPayUser) {
        this.applyForPayUser = applyForPayUser;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setMediaInfo(PtbMedia mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOtherSideUser(MediaUserBean otherSideUser) {
        this.otherSideUser = otherSideUser;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

}
