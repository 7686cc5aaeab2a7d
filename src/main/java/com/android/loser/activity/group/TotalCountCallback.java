package com.android.loser.activity.group;

import com.alibaba.fastjson.JSON;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.alibaba.fastjson.JSONObject;

/**
 * Answer to u/article/total for the header of MyArticleGroupActivity.
 */
class TotalCountCallback implements ResultCallback {
    final MyArticleGroupActivity owner;

    TotalCountCallback(MyArticleGroupActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(RequestResult result) {
        // The header counts all collected articles, Weixin and Weibo together.
        JSONObject json = JSON.parseObject(result.getJson());
        owner.articleCount = json.getIntValue("wxNum") + json.getIntValue("wbNum");
        owner.refreshHeader();
    }

    @Override
    public void onFailure(RequestResult result) {
        // The header keeps its previous count.
    }
}
