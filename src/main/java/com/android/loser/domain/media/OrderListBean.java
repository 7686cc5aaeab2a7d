/*
 * Groups everything held about one order: its OrderInfoBean, a list of OrderTimeAxisBean entries,
 * the ProductInfoBean, three MediaUserBean records, a PtbMediaArticle and a CommentInfoBean. Each
 * part is stored by reference and may be null on its own.
 */
package com.android.loser.domain.media;

import java.io.Serializable;
import java.util.List;

public class OrderListBean implements Serializable {
	
	private OrderInfoBean orderInfo;
	
	/**
	 * List order is kept as set; nothing here sorts the entries.
	 */
	private List<OrderTimeAxisBean> timeAxis;
	
	private ProductInfoBean productInfo;
	
	/**
	 * sellerInfo, buyerInfo and otherBuyerInfo share the MediaUserBean type, so they differ only
	 * by the field that holds them.
	 */
	private MediaUserBean sellerInfo;
	
	private MediaUserBean buyerInfo;
	
	private MediaUserBean otherBuyerInfo;
	
	private PtbMediaArticle orderArticle;
	
	/**
	 * Reuses CommentInfoBean, but without the reply and user records that CommentListBean pairs
	 * with it.
	 */
	private CommentInfoBean comment;

	public CommentInfoBean getComment() {
		return comment;
	}

	public MediaUserBean getBuyerInfo() {
		return buyerInfo;
	}

	public OrderInfoBean getOrderInfo() {
		return orderInfo;
	}

	public MediaUserBean getOtherBuyerInfo() {
		return otherBuyerInfo;
	}

	public PtbMediaArticle getOrderArticle() {
		return orderArticle;
	}

	public ProductInfoBean getProductInfo() {
		return productInfo;
	}

	public MediaUserBean getSellerInfo() {
		return sellerInfo;
	}

	public List<OrderTimeAxisBean> getTimeAxis() {
		return timeAxis;
	}

	public void setBuyerInfo(MediaUserBean buyerInfo) {
		this.buyerInfo = buyerInfo;
	}

	public void setComment(CommentInfoBean comment) {
		this.comment = comment;
	}

	public void setOrderArticle(PtbMediaArticle orderArticle) {
		this.orderArticle = orderArticle;
	}

	public void setOrderInfo(OrderInfoBean orderInfo) {
		this.orderInfo = orderInfo;
	}

	public void setOtherBuyerInfo(MediaUserBean otherBuyerInfo) {
		this.otherBuyerInfo = otherBuyerInfo;
	}

	public void setProductInfo(ProductInfoBean productInfo) {
		this.productInfo = productInfo;
	}

	public void setSellerInfo(MediaUserBean sellerInfo) {
		this.sellerInfo = sellerInfo;
	}

	public void setTimeAxis(List<OrderTimeAxisBean> timeAxis) {
		this.timeAxis = timeAxis;
	}
	
}
