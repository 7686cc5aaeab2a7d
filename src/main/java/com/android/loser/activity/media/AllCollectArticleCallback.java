/*
 * Handles the reply to the request for all collected articles on AllCollectArticleManagerActivity.
 * Both outcomes first remove the loading overlays from rootLayout. On success the "list" array of
 * the JSON reply is parsed into PtbMediaArticle objects and handed to onArticlesLoaded; on failure
 * only markLoadFinished is called.
 */
package com.android.loser.activity.media;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.PtbMediaArticle;

import java.util.List;

class AllCollectArticleCallback implements ResultCallback {
    final AllCollectArticleManagerActivity activity;

    AllCollectArticleCallback(AllCollectArticleManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        JSONObject jsonObject = JSON.parseObject(result.getJson());
        String jsonStr = jsonObject.getString("list");
        List<PtbMediaArticle> list = JSON.parseArray(jsonStr, PtbMediaArticle.class);
        activity.onArticlesLoaded(list);
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        // A failure delivers no list, so markLoadFinished is how the activity learns that this
        // load ended.
        activity.markLoadFinished();
    }
}
