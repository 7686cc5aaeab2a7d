/*
 * Opens the order detail screen for the tapped row of the buyer order list.
 */
package com.android.loser.fragment.me;

import android.view.View;
import android.widget.AdapterView;

import com.android.loser.activity.media.OrderDetailActivity;

class BuyerOrderItemClickListener implements AdapterView.OnItemClickListener {
    final BuyerOrderListFragment fragment;

    BuyerOrderItemClickListener(BuyerOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter position is used directly as the index into the fragment's orderList, and
        // that entry's order id is passed to OrderDetailActivity with the fragment's host
        // activity.
        OrderDetailActivity.start(fragment.getActivity(), fragment.orderList.get(position).getOrderInfo().getOrderId());
    }
}
