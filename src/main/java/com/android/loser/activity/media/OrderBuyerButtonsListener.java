/*
 * Applies the result of a buyer action on the order detail screen. The new button value and status
 * text are written into the order info and shown, and the buyer buttons are rebound. A
 * ClassTaggedEvent tagged with OrderDetailActivity then carries the same three strings to
 * subscribers. Finally the detail is reloaded with loadOrderDetail(false).
 */
package com.android.loser.activity.media;

import com.android.loser.action.OrderActionListener2;
import com.android.loser.domain.media.OrderInfoBean;
import com.android.loser.event.ClassTaggedEvent;
import com.android.loser.view.media.BuyerOrderButtonsLl;

import org.greenrobot.eventbus.EventBus;

class OrderBuyerButtonsListener implements OrderActionListener2 {
    final BuyerOrderButtonsLl buttonsLayout;
    final OrderDetailActivity activity;

    OrderBuyerButtonsListener(OrderDetailActivity orderDetailActivity, BuyerOrderButtonsLl buyerOrderButtonsLl) {
        this.activity = orderDetailActivity;
        this.buttonsLayout = buyerOrderButtonsLl;
    }

    @Override // com.android.loser.action.OrderActionListener2
    public void onAction(String str, String str2, String str3) {
        OrderInfoBean orderInfo = this.activity.orderDetail.getOrderInfo();
        // Without order info the whole update is skipped, including the event and the reload.
        if (orderInfo != null) {
            orderInfo.setButton(str2);
            orderInfo.setOrderStatusDesc(str3);
            this.activity.orderStatusTv.setText(str3);
            // The buttons are rebound after the bean is updated, so they are built from the new
            // button value.
            this.buttonsLayout.bind(this.activity.orderDetail);
            EventBus.getDefault().post(new ClassTaggedEvent(OrderDetailActivity.class, str, str2, str3));
            this.activity.loadOrderDetail(false);
        }
    }
}
