/*
 * Applies seller actions on the order detail screen. A price update writes the new payable price
 * into the order info, shows it through FormatUtils.formatPriceWithSymbol and posts a
 * TimestampedKey with the key and price. An action success works like the buyer and payer
 * listeners: it updates the button and status, rebinds the seller buttons, posts a
 * ClassTaggedEvent and reloads the detail.
 */
package com.android.loser.activity.media;

import com.android.loser.action.OrderActionListener;
import com.android.loser.domain.media.OrderInfoBean;
import com.android.loser.event.ClassTaggedEvent;
import com.android.loser.event.TimestampedKey;
import com.android.loser.util.FormatUtils;
import com.android.loser.view.media.SellerOrderButtonsLl;

import org.greenrobot.eventbus.EventBus;

class OrderSellerButtonsListener implements OrderActionListener {
    final SellerOrderButtonsLl buttonsLayout;
    final OrderDetailActivity activity;

    OrderSellerButtonsListener(OrderDetailActivity orderDetailActivity, SellerOrderButtonsLl sellerOrderButtonsLl) {
        this.activity = orderDetailActivity;
        this.buttonsLayout = sellerOrderButtonsLl;
    }

    @Override // com.android.loser.action.OrderActionListener
    public void onPriceUpdated(String str, long j) {
        OrderInfoBean orderInfo = this.activity.orderDetail.getOrderInfo();
        // Without order info nothing is stored, shown or posted.
        if (orderInfo != null) {
            // The same long goes unchanged to the bean, the label and the event.
            orderInfo.setPayablePrice(j);
            this.activity.orderPriceTv.setText(FormatUtils.formatPriceWithSymbol(j));
            // Unlike onActionSuccess, a price change does not reload the order detail.
            EventBus.getDefault().post(new TimestampedKey(str, j));
        }
    }

    @Override // com.android.loser.action.OrderActionListener
    public void onActionSuccess(String str, String str2, String str3) {
        OrderInfoBean orderInfo = this.activity.orderDetail.getOrderInfo();
        // Without order info the update, the event and the reload are all skipped.
        if (orderInfo != null) {
            orderInfo.setButton(str2);
            orderInfo.setOrderStatusDesc(str3);
            this.activity.orderStatusTv.setText(str3);
            // The buttons are rebound after the bean is updated, so they are built from the new
            // button value.
            this.buttonsLayout.bindOrder(this.activity.orderDetail);
            EventBus.getDefault().post(new ClassTaggedEvent(OrderDetailActivity.class, str, str2, str3));
            this.activity.loadOrderDetail(false);
        }
    }
}
