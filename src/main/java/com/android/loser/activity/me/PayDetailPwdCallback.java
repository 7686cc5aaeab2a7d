/*
 * Routes the payment step by whether the user has a pay password. The "haspaypwd" flag picks
 * either the password-entry screen, started from the payment screen, or the set-password screen.
 */
package com.android.loser.activity.me;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;

class PayDetailPwdCallback implements ResultCallback {

    final PayDetailActivity activity;

    PayDetailPwdCallback(PayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        try {
            JSONObject json = JSON.parseObject(result.getJson());
            // getIntValue yields 0 when the flag is missing. Any value other than 1, including an
            // absent one, leads to setting a password.
            int hasPay = json.getIntValue("haspaypwd");
            // 已设置支付密码，进入支付密码界面
            if (hasPay == 1) {
                InputPayPwdActivity.start(activity, 1, 101);
            } else {
                // 未设置支付密码，进入设置支付密码
                SetPayPwdActivity.launch(activity);
            }
        } catch (Exception e) {
            // A malformed body is reported with a retry toast, and no screen opens.
            e.printStackTrace();
            activity.showToast("数据获取异常，请重试！");
        }
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showRequestError(result);
    }
}
