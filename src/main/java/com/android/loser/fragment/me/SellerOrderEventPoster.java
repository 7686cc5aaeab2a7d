/*
 * Turns order actions from the seller order list into EventBus posts. A price update posts the
 * order id with its next expected receive time, and a successful action posts an event tagged with
 * the buyer order list fragment's class.
 */
package com.android.loser.fragment.me;

import com.android.loser.action.OrderActionListener;
import com.android.loser.event.ClassTaggedEvent;
import com.android.loser.event.TimestampedKey;

import org.greenrobot.eventbus.EventBus;

class SellerOrderEventPoster implements OrderActionListener {

	final SellerOrderListFragment fragment;

	SellerOrderEventPoster(SellerOrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPriceUpdated(String orderId, long nextExpectReceiveTime) {
		EventBus.getDefault().post(new TimestampedKey(orderId, nextExpectReceiveTime));
	}

	@Override
	public void onActionSuccess(String prevCollectionId, String orderId, String orderStatus) {
		// The tag is BuyerOrderListFragment.class, not the seller fragment's class, alongside the
		// previous collection id, order id and new status.
		EventBus.getDefault().post(new ClassTaggedEvent(BuyerOrderListFragment.class, prevCollectionId, orderId, orderStatus));
	}
}
