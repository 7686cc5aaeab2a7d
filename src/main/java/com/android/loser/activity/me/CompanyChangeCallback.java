/*
 * Handles the answer to ChangeCompanyActivity's request. Success reads the userInfo object from
 * the response, saves it through UserManager when it is present, and then calls onChangeSuccess.
 * Failure reports the error. Both paths clear the overlays first.
 */
package com.android.loser.activity.me;

import com.alibaba.fastjson.JSON;
import com.android.loser.UserManager;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.UserBean;

/**
 * Result of the change: the answered user is saved, then the screen closes.
 */
class CompanyChangeCallback implements ResultCallback {

    final ChangeCompanyActivity activity;

    CompanyChangeCallback(ChangeCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        UserBean user = JSON.parseObject(result.getJson()).getObject("userInfo", UserBean.class);
        // A response without userInfo still counts as a success, and the saved user is simply left
        // as it was.
        if (user != null) {
            UserManager.getInstance().saveUser(user);
        }
        activity.onChangeSuccess();
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showRequestError(result);
    }
}
