/*
 * Handles the position image upload and chains it to the auth submit. A non-empty "url" from the
 * response is stored in positionImageUrl and then submitAuth is called, so submission begins only
 * after a successful upload. An empty or missing url shows a retry toast and submits nothing.
 */
package com.android.loser.activity.me;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class CompanyPositionUploadCallback implements ResultCallback {
    final CompanyPositionAuthActivity activity;

    CompanyPositionUploadCallback(CompanyPositionAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        JSONObject jo = JSON.parseObject(result.getJson());
        String url = jo.getString("url");
        if (TextUtils.isEmpty(url)) {
            activity.showToast("身份证照片上传失败，请重试");
        } else {
            // positionImageUrl is assigned before submitAuth runs, so the submit can read the new
            // url.
            activity.positionImageUrl = url;
            activity.submitAuth();
        }
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showRequestError(result);
    }
}
