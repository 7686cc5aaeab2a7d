/*
 * Finishes a withdrawal. It parses the reply into a WithdrawRecipientBean, opens the success
 * screen with the tax type, the recipient and the amount, then closes the withdraw screen.
 */
package com.android.loser.activity.me;

import com.alibaba.fastjson.JSON;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.me.WithdrawRecipientBean;
import com.android.loser.callback.ResultCallback;

class WithdrawSuccessCallback implements ResultCallback {
        final WithdrawActivity activity;
        /**
         * The requested amount as given at construction; it is converted to hundredths on success.
         */
        final double amount;
        WithdrawSuccessCallback(WithdrawActivity activity, double amount) {
            this.activity = activity;
            this.amount = amount;
        }
        @Override
        public void onSuccess(RequestResult result) {
            activity.removeOverlays(activity.rootLayout);
            WithdrawRecipientBean recipient = JSON.parseObject(result.getJson(), WithdrawRecipientBean.class);
            // Math.round is used instead of a cast because of floating-point error: 12.34 * 100
            // evaluates to 1233.99…, which rounds to 1234 but would truncate to 1233.
            WithdrawSuccessActivity.startSuccess(activity, activity.taxType, recipient, Math.round(amount * 100));
            activity.finish();
        }
        @Override
        public void onFailure(RequestResult result) {
            activity.removeOverlays(activity.rootLayout);
            activity.showRequestError(result);
        }
        
    }
