package com.android.loser.activity;

import com.alibaba.fastjson.JSONObject;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;

/**
 * Answer of the user's follow counts: whom the user follows (whoCareNum) and who follows the user
 * (careNumWho). A failure keeps the counts shown.
 */
class CareCountCallback implements ResultCallback {

    final ThreeActivity activity;

    CareCountCallback(ThreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        JSONObject data = JSONObject.parseObject(result.getJson());
        if (data != null) {
            activity.meFollowCount = data.getIntValue("whoCareNum");
            activity.followMeCount = data.getIntValue("careNumWho");
            activity.updateFollowCounts();
        }
    }

    @Override
    public void onFailure(RequestResult result) {
    }
}
