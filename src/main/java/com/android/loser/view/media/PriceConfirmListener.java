package com.android.loser.view.media;

import android.view.View;

import com.android.loser.domain.media.OrderInfoBean;

/**
 * Confirms the new price typed into the price dialog. The dialog has already checked the input;
 * the price is sent in cents and the dialog is closed.
 */
class PriceConfirmListener implements View.OnClickListener {

    final SellerOrderButtonsLl owner;

    PriceConfirmListener(SellerOrderButtonsLl owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        OrderInfoBean info = owner.order.getOrderInfo();
        long price = Math.round(Double.valueOf(owner.priceDialog.resolveAnimStyle()) * 100);
        owner.orderService.updatePrice(info.getOrderId(), owner.order.getProductInfo().getId(), price, owner.sellerActionService);
        owner.priceDialog.dismiss();
    }
}
