/*
 * Reads the bound phone number for the pay-password screen from the reply JSON. When the number is
 * present, it marks the account as bound and refreshes the prompt text and the phone section.
 */
package com.android.loser.activity.me;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class PayPwdPhoneCallback implements ResultCallback {
        final SetPayPwdActivity activity;
        PayPwdPhoneCallback(SetPayPwdActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onSuccess(RequestResult result) {
            activity.removeOverlays(activity.root);
            // Any parse problem, such as a null or malformed reply, is printed and otherwise
            // ignored, which leaves isBound unchanged.
            try {
                String json = result.getJson();
                JSONObject jo = JSON.parseObject(json);
                activity.phone = jo.getString("phone");
                // An empty or missing phone leaves the screen in its unbound state.
                if (!TextUtils.isEmpty(activity.phone)) {
                    activity.isBound = true;
                    activity.showPromptText();
                    activity.initPhoneSection();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            
        }
        @Override
        public void onFailure(RequestResult result) {
            activity.removeOverlays(activity.root);
        }
    }
