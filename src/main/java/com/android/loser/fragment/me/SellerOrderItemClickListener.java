/*
 * Opens the order detail screen for the order tapped in the seller order list.
 */
package com.android.loser.fragment.me;

import android.view.View;
import android.widget.AdapterView;

import com.android.loser.activity.media.OrderDetailActivity;
import com.android.loser.domain.media.OrderListBean;

class SellerOrderItemClickListener implements AdapterView.OnItemClickListener {

	final SellerOrderListFragment fragment;

	SellerOrderItemClickListener(SellerOrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The click position is used directly as the index into orders, with no one-row shift or
		// range check as in the media and wallet listeners.
		OrderDetailActivity.start(this.fragment.getActivity(), this.fragment.orders.get(position).getOrderInfo().getOrderId());
	}
}
