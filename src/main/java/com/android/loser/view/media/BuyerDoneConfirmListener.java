/*
 * Confirm dialog handler for a BuyerOrderButtonsLl: the left button is a no-op, and the right
 * button hands the whole bound order, not just its id, to checkPayPassword.
 */
package com.android.loser.view.media;

import com.android.loser.dialog.CenterConfirmListener;

class BuyerDoneConfirmListener implements CenterConfirmListener {
        final BuyerOrderButtonsLl owner;

        BuyerDoneConfirmListener(BuyerOrderButtonsLl buyerOrderbuttonsll)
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
            owner.selectionCallback.checkPayPassword(owner.order);
        }
    }
