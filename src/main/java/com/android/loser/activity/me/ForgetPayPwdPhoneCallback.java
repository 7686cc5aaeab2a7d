/*
 * Fills in the phone number on the first step of pay password recovery, using the "phone" field of
 * the response.
 */
package com.android.loser.activity.me;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class ForgetPayPwdPhoneCallback implements ResultCallback {
    final ForgetPayPwdStep1Activity activity;

    ForgetPayPwdPhoneCallback(ForgetPayPwdStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        try {

            JSONObject obj = JSON.parseObject(result.getJson());
            // phone is stored even when it is null or empty, but showPhone runs only for a
            // non-empty value.
            activity.phone = obj.getString("phone");
            if (!TextUtils.isEmpty(activity.phone)) {
                activity.showPhone();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(RequestResult result) {
        // Failure only removes the overlays and shows no error.
        activity.removeOverlays(activity.rootLayout);
    }
}
