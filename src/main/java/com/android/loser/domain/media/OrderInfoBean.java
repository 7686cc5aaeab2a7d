/*
 * Flat order record: string ids and statuses, long prices and times, int values for payment by
 * another party, and two display strings. Values pass through plain accessors. Only button and
 * orderStatusDesc start as empty strings, so their getters return non-null until a setter is given
 * null; every other string starts null. Nothing links payablePrice to originalPrice or payTime to
 * createTime.
 */
package com.android.loser.domain.media;

import java.io.Serializable;

public class OrderInfoBean implements Serializable {
	
	private String orderId;
	
	/**
	 * The field and its accessors are spelled orderStauts; code that addresses the property by
	 * name must use that spelling.
	 */
	private String orderStauts;
	
	private String orderNo;	
	
	/**
	 * payablePrice and originalPrice are both longs and never compared; originalPrice 1000 with
	 * payablePrice 800 is stored as given, with no difference computed here.
	 */
	private long payablePrice;
	
	private long originalPrice;
	
	/**
	 * isPayByOther and payByOtherStatus are separate ints; setting one does not change the other,
	 * so callers must keep them consistent.
	 */
	private int isPayByOther;
	
	private int payByOtherStatus;
	
	private String sellerId;
	
	private String buyerId;
	
	/**
	 * A third id beside sellerId and buyerId, stored independently of both.
	 */
	private String payerId;
	
	/**
	 * createTime and payTime are longs with no unit fixed here; payTime stays 0 until set.
	 */
	private long createTime;
	
	private long payTime;
	
	private String orderDesc;
	
	private String orderDetailId;
	
	private String sellerStatus;
	
	private String buyerStatus;
	
	/**
	 * Starts as an empty string rather than null, unlike the id and status strings above.
	 */
	private String button = "";
	
	/**
	 * Also starts empty, so a fresh bean can show this value without a null check.
	 */
	private String orderStatusDesc = "";
	
	public String getButton() {
		return button;
	}
	public String getBuyerId() {
		return buyerId;
	}
	public String getBuyerStatus() {
		return buyerStatus;
	}
	public long getCreateTime() {
		return createTime;
	}
	public int getIsPayByOther() {
		return isPayByOther;
	}
	public String getOrderDesc() {
		return orderDesc;
	}
	public String getOrderDetailId() {
		return orderDetailId;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public String getOrderStatusDesc() {
		return orderStatusDesc;
	}
	public String getOrderStauts() {
		return orderStauts;
	}
	public long getOriginalPrice() {
		return originalPrice;
	}
	public int getPayByOtherStatus() {
		return payByOtherStatus;
	}
	public long getPayTime() {
		return payTime;
	}
	public long getPayablePrice() {
		return payablePrice;
	}
	public String getPayerId() {
		return payerId;
	}
	public String getSellerId() {
		return sellerId;
	}
	public String getSellerStatus() {
		return sellerStatus;
	}
	public void setButton(String button) {
		this.button = button;
	}
	public void setBuyerId(String buyerId) {
		this.buyerId = buyerId;
	}
	public void setBuyerStatus(String buyerStatus) {
		this.buyerStatus = buyerStatus;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public void setIsPayByOther(int isPayByOther) {
		this.isPayByOther = isPayByOther;
	}
	public void setOrderDesc(String orderDesc) {
		this.orderDesc = orderDesc;
	}
	public void setOrderDetailId(String orderDetailId) {
		this.orderDetailId = orderDetailId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public void setOrderStatusDesc(String orderStatusDesc) {
		this.orderStatusDesc = orderStatusDesc;
	}
	public void setOrderStauts(String orderStauts) {
		this.orderStauts = orderStauts;
	}
	public void setOriginalPrice(long originalPrice) {
		this.originalPrice = originalPrice;
	}
	public void setPayByOtherStatus(int payByOtherStatus) {
		this.payByOtherStatus = payByOtherStatus;
	}
	public void setPayTime(long payTime) {
		this.payTime = payTime;
	}
	public void setPayablePrice(long payablePrice) {
		this.payablePrice = payablePrice;
	}
	public void setPayerId(String payerId) {
		this.payerId = payerId;
	}
	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}
	public void setSellerStatus(String sellerStatus) {
		this.sellerStatus = sellerStatus;
	}
}
