/*
 * Reacts to the seller's choice in the delivery-done options dialog. Option 0 opens the article
 * link screen for the bound order through startEdit. Option 1 confirms the order through the
 * owner's OrderActionHelper.
 */
package com.android.loser.view.media;

import com.android.loser.action.OrderActionHelper;
import com.android.loser.action.OrderActionListener;
import com.android.loser.activity.me.SellerOrderArticleLinkActivity;
import com.android.loser.dialog.OnOptionSelectedListener;

class SellerOrderCallback implements OnOptionSelectedListener {
        
        final SellerOrderButtonsLl owner;
    
        SellerOrderCallback(SellerOrderButtonsLl sellerorderbuttonsll)
        {
            owner = sellerorderbuttonsll;
        }
    
        @Override
        public void onOptionSelected(int i)
        {
            // Option 1 is skipped when the order has no order info, and any other index does
            // nothing. The confirm call passes the product type along with the order id, with null
            // as its third argument.
            if(i == 0)
                SellerOrderArticleLinkActivity.startEdit(owner.activity, owner.order);
            else if(i == 1 && owner.order.getOrderInfo() != null)
            {
                OrderActionHelper actionhelper = owner.orderService;
                String s = owner.order.getOrderInfo().getOrderId();
                int j = owner.order.getProductInfo().getType();
                OrderActionListener actionlistener = owner.sellerActionService;
                actionhelper.confirmOrder(s, j, null, actionlistener);
            }
        }
    }
