/*
 * Works out the logged-in user's role in an order by comparing their user id with the buyer,
 * seller and paying third party ids, and builds the status text for an order paid by another
 * buyer. Every check returns false, and the status text is empty, whenever the order, the current
 * user or the needed party is missing.
 */
package com.android.loser.util;

import com.android.loser.UserManager;
import com.android.loser.domain.UserBean;
import com.android.loser.domain.media.OrderListBean;

public class OrderRoleUtils {
	public static boolean isCurrentUserBuyer(OrderListBean orderListBean) {
		if (orderListBean != null) {
			UserBean user = UserManager.getInstance().getUser();
			if (user != null && orderListBean.getBuyerInfo() != null) {
				// Assumes the logged-in user has a non-null id, since equals is called on it.
				return user.getUserId().equals(orderListBean.getBuyerInfo().getUserId());
			}
		}
		return false;
	}
	
	public static boolean isCurrentUserSeller(OrderListBean orderListBean) {
		if (orderListBean != null) {
			UserBean user = UserManager.getInstance().getUser();
			if (user != null && orderListBean.getSellerInfo() != null) {
				return user.getUserId().equals(orderListBean.getSellerInfo().getUserId());
			}
		}
		return false;
	}
	
	/**
	 * The other buyer is a third party asked to pay the order on the buyer's behalf, as
	 * getPayByOtherStatusText shows.
	 */
	public static boolean isCurrentUserOtherBuyer(OrderListBean orderListBean) {
		if (orderListBean != null) {
			UserBean user = UserManager.getInstance().getUser();
			if (user != null && orderListBean.getOtherBuyerInfo() != null) {
				return user.getUserId().equals(orderListBean.getOtherBuyerInfo().getUserId());
			}
		}
		return false;
	}
	
	public static String getPayByOtherStatusText(OrderListBean jsonBean) {
		if (jsonBean == null) {
			return "";
		} else if (jsonBean.getOrderInfo() == null) {
			return "";
		} else if (jsonBean.getOtherBuyerInfo() == null) {
			return "";
		} else {
			// Status 0 is waiting, 1 paid and 2 refused, each quoting the other buyer's name; any
			// other status falls through to an empty string.
			if (jsonBean.getOrderInfo().getPayByOtherStatus() == 0) {
				return "等待“" + jsonBean.getOtherBuyerInfo().getUserName() + "”付款";
			} else if (jsonBean.getOrderInfo().getPayByOtherStatus() == 1) {
				return "“"+ jsonBean.getOtherBuyerInfo().getUserName()+ "”已经付款";
			} else if (jsonBean.getOrderInfo().getPayByOtherStatus() == 2) {
				return "“"+ jsonBean.getOtherBuyerInfo().getUserName() + "”拒绝付款";
			}
		}
		return "";
	}
}
