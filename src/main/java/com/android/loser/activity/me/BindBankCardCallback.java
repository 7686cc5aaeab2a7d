package com.android.loser.activity.me;

import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

/**
 * Result of binding a bank card. Success opens the withdraw screen and finishes this one; a
 * refusal stays here.
 */
class BindBankCardCallback implements ResultCallback {
        /** 外部类持有者 **/
        final BindBankCardActivity activity;
        BindBankCardCallback(BindBankCardActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onSuccess(RequestResult result) {
            activity.removeOverlays(activity.rootLayout);
            activity.showToast(result.getMessage());
            WithdrawActivity.start(activity.context);
            activity.finish();
        }
        @Override
        public void onFailure(RequestResult result) {
            activity.removeOverlays(activity.rootLayout);
            activity.showRequestError(result);
        }
    }
