package com.android.loser.view.media;

import com.android.loser.action.OrderActionListener2;
import com.android.loser.action.OrderPresenter;
import com.android.loser.dialog.CenterConfirmListener;
import com.android.loser.domain.media.OrderInfoBean;

/**
 * Confirms refusing a pay-on-behalf request. The left button takes no action here.
 */
class PayerOrderClickListener implements CenterConfirmListener {
        
        final PayerOrderButtonsLl owner;
    
        PayerOrderClickListener(PayerOrderButtonsLl payerorderbuttonsll)
        {
            owner = payerorderbuttonsll;
        }
    
        @Override
        public void onLeftClick()
        {
        }
    
        @Override
        public void onRightClick()
        {
            // Reads the owner's order at click time. Its order info must not be null, and init
            // must have set payService.
            OrderInfoBean orderInfo = owner.order.getOrderInfo();
            OrderPresenter payService = owner.payService;
            OrderActionListener2 payListener = owner.payListener;
            payService.refuseOrder(orderInfo.getOrderId(), payListener);
        }
    }
