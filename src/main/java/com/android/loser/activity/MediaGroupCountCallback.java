/*
 * Stores the "num" field of the media group count answer in TwoActivity2 and redraws its label; a
 * failed request changes nothing.
 */
package com.android.loser.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;

/**
 * Answer of how many media groups the user has, for TwoActivity2's label.
 */
class MediaGroupCountCallback implements ResultCallback {

    final TwoActivity2 activity;

    MediaGroupCountCallback(TwoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        JSONObject json = JSON.parseObject(result.getJson());
        // A null parse result sets 0, and so does a missing "num", since getIntValue returns 0 for
        // absent keys.
        activity.mediaGroupCount = json == null ? 0 : json.getIntValue("num");
        activity.updateGroupCountText();
    }

    @Override
    public void onFailure(RequestResult result) {
    }
}
