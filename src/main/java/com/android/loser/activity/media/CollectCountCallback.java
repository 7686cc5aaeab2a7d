/*
 * Reads the wxNum and wbNum totals from the response into OtherAllCollectArticleActivity's count
 * fields and asks it to redraw the tabs.
 */
package com.android.loser.activity.media;

import com.alibaba.fastjson.JSON;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.alibaba.fastjson.JSONObject;

/**
 * Answer to u/article/total for the tab counts of OtherAllCollectArticleActivity.
 */
class CollectCountCallback implements ResultCallback {
    final OtherAllCollectArticleActivity owner;

    CollectCountCallback(OtherAllCollectArticleActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(RequestResult result) {
        JSONObject json = JSON.parseObject(result.getJson());
        // getIntValue gives 0 for a missing key, so a response without wxNum or wbNum sets that
        // count to 0.
        owner.weixinCount = json.getIntValue("wxNum");
        owner.weiboCount = json.getIntValue("wbNum");
        owner.updateTabs();
    }

    @Override
    public void onFailure(RequestResult result) {
        // The tabs keep their counts.
    }
}
