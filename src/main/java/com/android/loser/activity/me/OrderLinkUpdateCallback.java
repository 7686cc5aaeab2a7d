/*
 * Reacts to a successful order action on the article-link screen. It updates the cached order
 * info, notifies other screens through an EventBus ClassTaggedEvent, and closes the screen.
 */
package com.android.loser.activity.me;

import com.android.loser.domain.media.OrderInfoBean;
import com.android.loser.event.ClassTaggedEvent;
import com.android.loser.action.OrderActionListener;

import org.greenrobot.eventbus.EventBus;

class OrderLinkUpdateCallback implements OrderActionListener {
        final SellerOrderArticleLinkActivity activity;
        OrderLinkUpdateCallback(SellerOrderArticleLinkActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onActionSuccess(String orderId, String action, String buttonHint) {
            OrderInfoBean order = activity.orderBean.getOrderInfo();
            // If the order bean holds no order info, nothing is updated, posted or finished, and
            // the screen stays open.
            if (order != null) {
                order.setButton(action);
                order.setOrderStatusDesc(buttonHint);
                EventBus.getDefault().post(new ClassTaggedEvent(SellerOrderArticleLinkActivity.class, orderId, action, buttonHint));
                activity.finish();
            }
        }
        /**
         * Price changes are ignored here.
         */
        @Override
        public void onPriceUpdated(String orderId, long price) {
        }
    }
