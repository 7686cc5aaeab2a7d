/*
 * Checks whether the user has a pay password before a withdrawal. A haspaypwd value of 1 opens
 * InputPayPwdActivity with arguments 1 and 101; any other value opens SetPayPwdActivity.
 */
package com.android.loser.activity.me;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class WithdrawPayPwdCallback implements ResultCallback {
        final WithdrawActivity activity;
        WithdrawPayPwdCallback(WithdrawActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onSuccess(RequestResult result) {
            activity.removeOverlays(activity.rootLayout);
            try {
                String json = result.getJson();
                JSONObject jo = JSON.parseObject(json);
                // A missing haspaypwd reads as 0 and sends the user to set a password. A null or
                // malformed reply throws and shows a retry toast instead.
                if (jo.getIntValue("haspaypwd") == 1) {
                    InputPayPwdActivity.start(activity, 1, 101);
                } else {
                    SetPayPwdActivity.launch(activity);
                }
            } catch (Exception e) {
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
