/*
 * Handles the upload of one ID-card photo. The returned url is stored as the front or back URL
 * according to isFrontSide, then submitOrUpload continues the flow.
 */
package com.android.loser.activity.me;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class UploadIdPhotoCallback implements ResultCallback {
        final RealNameAuthActivity activity;
        UploadIdPhotoCallback (RealNameAuthActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onSuccess(RequestResult result) {
            activity.removeOverlays(activity.rootLayout);
            String json = result.getJson();
            JSONObject jo = JSON.parseObject(json);
            String url = jo.getString("url");
            // An empty or missing url is treated as a failed upload. It shows a retry toast, and
            // submitOrUpload is not called.
            if (TextUtils.isEmpty(url)) {
                activity.showToast("身份证照片上传失败，请重试");
            } else {
                // isFrontSide is read when the reply arrives, so it must still name the side that
                // was uploaded.
                if (activity.isFrontSide) {
                    activity.frontUrl = url;
                } else {
                    activity.backUrl = url;
                }
                activity.submitOrUpload();
            }
        }
        @Override
        public void onFailure(RequestResult result) {
            activity.removeOverlays(activity.rootLayout);
            activity.showRequestError(result);
        }

    }
