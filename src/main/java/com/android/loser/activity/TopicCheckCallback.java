package com.android.loser.activity;

import com.alibaba.fastjson.JSONObject;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.shvnya.ptb.R;

/**
 * Answer of whether weibo topics came up since the list was last seen: the entry gets its new
 * badge.
 */
class TopicCheckCallback implements ResultCallback {

    final OneActivity activity;

    TopicCheckCallback(OneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        JSONObject json = JSONObject.parseObject(result.getJson());
        if (json != null && json.getBooleanValue("hasNew")) {
            activity.hotTopicView.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.mipmap.icon_home_topic_new, 0, 0);
        }
    }

    @Override
    public void onFailure(RequestResult result) {
    }
}
