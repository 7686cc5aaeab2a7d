/*
 * Runs when OrderPresenter.checkPayPassword gets its reply: the JSON body's haspaypwd flag picks
 * the pay-password entry screen or the screen for setting one.
 */
package com.android.loser.action;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.activity.me.InputPayPwdActivity;
import com.android.loser.activity.me.SetPayPwdActivity;
import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class CheckPayPwdCallback implements ResultCallback {
    final OrderPresenter presenter;

    CheckPayPwdCallback(OrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(RequestResult result) {
        presenter.activity.removeOverlays(presenter.layout);

        try {
            JSONObject obj = JSON.parseObject(result.getJson());
            // getIntValue gives 0 for a missing key, so only an explicit 1 opens the entry screen.
            if (obj.getIntValue("haspaypwd") == 1) {
                // 已设置支付密码，进入输入页面
                InputPayPwdActivity.start(presenter.activity, 2, 101);
            } else {
                SetPayPwdActivity.launch(presenter.activity);
            }

        } catch (Exception ex) {
            // Null or malformed JSON ends here with a retry toast instead of a crash.
            ex.printStackTrace();
            presenter.activity.showToast("数据获取异常，请重试！");
        }
    }

    @Override
    public void onFailure(RequestResult result) {
        presenter.activity.removeOverlays(presenter.layout);

        presenter.activity.showRequestError(result);
    }
}
