/*
 * Confirm dialog handler for a BuyerOrderButtonsLl: the left button is a no-op, and the right
 * button sends the bound order's id to cancelApplyRefund, reporting back through the owner's
 * refundCallback.
 */
package com.android.loser.view.media;

import com.android.loser.dialog.CenterConfirmListener;
import com.android.loser.domain.media.OrderInfoBean;

class BuyerCancelRefundConfirmListener implements CenterConfirmListener {
        final BuyerOrderButtonsLl owner;

        BuyerCancelRefundConfirmListener(BuyerOrderButtonsLl buyerOrderbuttonsll)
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
            owner.selectionCallback.cancelApplyRefund(info.getOrderId(), owner.refundCallback);
        }
    }
