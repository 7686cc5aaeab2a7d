/*
 * Forwards an order action (order id, button text, status description) to the default EventBus as
 * a ClassTaggedEvent tagged with BuyerOrderListFragment's class, so listeners can tell which list
 * the change came from.
 */
package com.android.loser.fragment.me;

import com.android.loser.action.OrderActionListener2;
import com.android.loser.event.ClassTaggedEvent;

import org.greenrobot.eventbus.EventBus;

class BuyerOrderEventPublisher implements OrderActionListener2 {
    final BuyerOrderListFragment fragment;

    BuyerOrderEventPublisher(BuyerOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(String orderId, String button, String orderStatusDesc) {
        EventBus.getDefault().post(new ClassTaggedEvent(BuyerOrderListFragment.class, orderId, button, orderStatusDesc));
    }
}
