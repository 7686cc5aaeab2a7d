/*
 * Reads the article and blog counts from the reply's JSON into the activity, then has the activity
 * rebuild its tab titles; a failed request does nothing, so the earlier counts and titles stay.
 */
package com.android.loser.activity.media;

import com.alibaba.fastjson.JSON;
import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class AllCollectArticleCountCallback implements ResultCallback {
    final AllCollectArticleActivity activity;

    AllCollectArticleCountCallback(AllCollectArticleActivity allCollectArticleActivity) {
        this.activity = allCollectArticleActivity;
    }

    @Override // com.android.loser.callback.ResultCallback
    public void onSuccess(RequestResult requestResult) {
        // The JSON is parsed once per field; both counts are assigned before updateTabTitles so
        // the titles read the new "wxNum" and "wbNum" values.
        this.activity.articleCount = JSON.parseObject(requestResult.getJson()).getInteger("wxNum");
        this.activity.blogCount = JSON.parseObject(requestResult.getJson()).getInteger("wbNum");
        this.activity.updateTabTitles();
    }

    @Override // com.android.loser.callback.ResultCallback
    public void onFailure(RequestResult requestResult) {
    }
}
