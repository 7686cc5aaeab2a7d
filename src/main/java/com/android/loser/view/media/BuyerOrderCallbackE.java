package com.android.loser.view.media;

import com.android.loser.dialog.CenterConfirmListener;

/**
 * Confirming hands the whole bound order to checkPayPassword. The left button takes no action
 * here.
 */
class BuyerOrderCallbackE implements CenterConfirmListener {
        final BuyerOrderButtonsLl owner;

        BuyerOrderCallbackE(BuyerOrderButtonsLl buyerOrderbuttonsll)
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
            owner.order.getOrderInfo();
            owner.selectionCallback.checkPayPassword(owner.order);
        }
    }
