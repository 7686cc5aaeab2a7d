/*
 * Checks the real-name verification state before a bank-card step in the wallet. State 3 goes on
 * to load bank cards, and state 1 only shows a wait message. Any other value, including a missing
 * one read as 0, shows a prompt and opens the verification screen.
 */
package com.android.loser.activity.me;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;

class RealNameStateCallback implements ResultCallback {

    final MyWalletActivity activity;

    RealNameStateCallback(MyWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);

        JSONObject json = JSON.parseObject(result.getJson());
        int personState = json.getIntValue("personState");
        // 3 实名认证通过 1 审核中
        if (personState == 3) {
            activity.loadBankCards();
        } else if (personState == 1) {
            activity.showToast("您的实名认证审核中,请实名认证审核通过后重试！");
        } else {
            activity.showToast("您尚未通过实名认证，请实名认证审核通过后重试");
            RealNameAuthActivity.start(activity.context);
        }
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showRequestError(result);
    }
}
