/*
 * Updates the article counts on the collection screen and redraws the count view. A failed request
 * leaves the counts and the view unchanged.
 */
package com.android.loser.activity.me;

import com.alibaba.fastjson.JSON;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;

class MyCollectionCountCallback implements ResultCallback {

    final MyCollectionActivity activity;

    MyCollectionCountCallback(MyCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        // The "wxNum" value goes to articleCount and "wbNum" to articleCollectCount. getIntValue
        // gives 0 for a missing field, so an absent count shows as zero.
        activity.articleCount = JSON.parseObject(result.getJson()).getIntValue("wxNum");
        activity.articleCollectCount = JSON.parseObject(result.getJson()).getIntValue("wbNum");
        activity.updateArticleCountView();
    }

    @Override
    public void onFailure(RequestResult result) {

    }
}
