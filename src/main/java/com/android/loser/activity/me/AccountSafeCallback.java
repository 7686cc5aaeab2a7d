/*
 * Handles the reply to the account-safety request for AccountSafeActivity. On success or failure
 * it first clears the overlays on the root layout. It then either stores the parsed
 * AccountSafeBean and sets up swipe-back, or shows the network/server error view.
 */
package com.android.loser.activity.me;

import com.alibaba.fastjson.JSON;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.me.AccountSafeBean;
import com.android.loser.callback.ResultCallback;

class AccountSafeCallback implements ResultCallback {
    final AccountSafeActivity activity;

    AccountSafeCallback(AccountSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        try {
            // A body that fails to parse goes to the catch below, so a malformed reply ends in the
            // same error view as a null result.
            activity.accountSafe = JSON.parseObject(result.getJson(), AccountSafeBean.class);
            if (activity.accountSafe != null) {
                activity.initSwipeBack();
            } else {
                activity.showNetOrServerError(activity.rootLayout);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.showNetOrServerError(activity.rootLayout);
        }
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showNetOrServerError(activity.rootLayout);
    }
}
