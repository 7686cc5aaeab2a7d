/*
 * Confirm-dialog handler for the seller's article-link order screen. The right button finishes the
 * activity, and the left button has no action.
 */
package com.android.loser.activity.me;

import com.android.loser.dialog.CenterConfirmListener;

class OrderLinkCloseCallback implements CenterConfirmListener {
        final SellerOrderArticleLinkActivity activity;
        OrderLinkCloseCallback(SellerOrderArticleLinkActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onLeftClick() {
        }
        
        @Override
        public void onRightClick() {
            activity.finish();
        }
    }
