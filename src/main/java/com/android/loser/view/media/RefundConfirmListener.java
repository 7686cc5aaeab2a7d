package com.android.loser.view.media;

import com.android.loser.dialog.CenterConfirmListener;
import com.android.loser.domain.media.OrderInfoBean;

/**
 * Confirms agreeing to the buyer's refund with the order's payable price. The left button ("否")
 * takes no action.
 */
class RefundConfirmListener implements CenterConfirmListener {

    final SellerOrderButtonsLl owner;

    RefundConfirmListener(SellerOrderButtonsLl owner) {
        this.owner = owner;
    }

    @Override
    public void onLeftClick() {
    }

    @Override
    public void onRightClick() {
        OrderInfoBean info = owner.order.getOrderInfo();
        owner.orderService.agreeRefund(info.getOrderId(), info.getPayablePrice(), owner.sellerActionService);
    }
}
