package com.android.loser.activity;

import com.alibaba.fastjson.JSONObject;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.shvnya.ptb.R;

/**
 * Answer of whether hot articles came out since the list was last seen: the entry gets its new
 * badge.
 */
class HotArticleCheckCallback implements ResultCallback {

    final OneActivity activity;

    HotArticleCheckCallback(OneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        JSONObject json = JSONObject.parseObject(result.getJson());
        if (json != null && json.getBooleanValue("hasNew")) {
            activity.hotArticleView.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.mipmap.icon_home_hotarticle_new, 0, 0);
        }
    }

    @Override
    public void onFailure(RequestResult result) {
    }
}
