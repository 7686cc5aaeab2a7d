/*
 * Fetches the proxy payer for the apply-other-pay screen. The "payer" field of the response is
 * parsed into a MediaUserBean stored on the activity. The payer dialog is shown only when that
 * yields a payer; otherwise a retry toast appears.
 */
package com.android.loser.activity.me;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.MediaUserBean;

class PayerInfoCallback implements ResultCallback {

    final ApplyOtherPayActivity activity;

    PayerInfoCallback(ApplyOtherPayActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        JSONObject json = JSON.parseObject(result.getJson());
        // The field is overwritten even with null, so a payer loaded earlier is cleared when the
        // reply lacks one.
        activity.payer = JSON.parseObject(json.getString("payer"),
                MediaUserBean.class);
        if (activity.payer == null) {
            activity.showToast("获取代付用户信息失败，请重试");
        } else {
            activity.showPayerDialog();
        }
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showRequestError(result);
    }
}
