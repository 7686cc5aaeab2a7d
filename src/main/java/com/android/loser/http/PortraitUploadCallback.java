/*
 * Adapts the result of a portrait upload for PortraitUploadListener, reducing it to a success flag
 * and the uploaded image URL.
 */
package com.android.loser.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

final class PortraitUploadCallback implements ResultCallback {
    final PortraitUploadListener listener;
    PortraitUploadCallback(PortraitUploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(RequestResult requestResult) {
            String url = null;
            try {
                // Success means a non-empty url field in data. Missing or unparsable data gives
                // false with a null url, while onFailure passes an empty string.
                JSONObject json = JSON.parseObject(requestResult.getJson());
                url = json.getString("url");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (listener != null) {
                listener.onResult(!TextUtils.isEmpty(url), url, requestResult);
            }
        }

    @Override
    public void onFailure(RequestResult e) {
        if (listener != null) {
            listener.onResult(false, "", e);
        }
    }
}
