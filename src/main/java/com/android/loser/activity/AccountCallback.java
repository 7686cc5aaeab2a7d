/*
 * Parses a successful response's JSON into an AccountBean and passes it to MyActivity.showAccount.
 * Failures are ignored, so the activity keeps whatever it showed before.
 */
package com.android.loser.activity;

import com.alibaba.fastjson.JSONObject;
import com.android.loser.domain.AccountBean;
import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class AccountCallback implements ResultCallback {

    final MyActivity activity;

    AccountCallback(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        AccountBean account = JSONObject.parseObject(result.getJson(), AccountBean.class);
        activity.showAccount(account);
    }

    @Override
    public void onFailure(RequestResult result) {

    }
}
