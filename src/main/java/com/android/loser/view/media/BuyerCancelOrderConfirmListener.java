/*
 * Handles the two buttons of a center confirm dialog shown by a BuyerOrderButtonsLl: the left
 * button does nothing, while the right one passes the bound order's id and the owner's
 * refundCallback to cancelOrder.
 */
package com.android.loser.view.media;

import com.android.loser.dialog.CenterConfirmListener;
import com.android.loser.domain.media.OrderInfoBean;

class BuyerCancelOrderConfirmListener implements CenterConfirmListener {
        final BuyerOrderButtonsLl owner;

        BuyerCancelOrderConfirmListener(BuyerOrderButtonsLl buyerOrderbuttonsll)
        {
            super();
            owner = buyerOrderbuttonsll;
        }

        @Override
        public void onLeftClick()
        {
        }

        @Override
        public void onRightClick()
        {
            OrderInfoBean info = owner.order.getOrderInfo();
            owner.selectionCallback.cancelOrder(info.getOrderId(), owner.refundCallback);
        }
    }
