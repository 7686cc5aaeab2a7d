/*
 * Fills ArticleDetailActivity with article details: the JSON reply is parsed into a
 * PtbMediaArticle, stored on the activity, and then shown in the media info and title bar buttons.
 * A failed request leaves the screen unchanged.
 */
package com.android.loser.activity.media;

import com.alibaba.fastjson.JSON;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.PtbMediaArticle;

class ArticleDetailCallback implements ResultCallback {
    final ArticleDetailActivity activity;

    ArticleDetailCallback(ArticleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        PtbMediaArticle article = JSON.parseObject(result.getJson(),
                PtbMediaArticle.class);
        // If parsing yields null, the activity keeps its earlier article and nothing is redrawn.
        if (article != null) {
            activity.article = article;
            activity.updateMediaInfo();
            activity.updateTitleBarButtons();
        }
    }

    @Override
    public void onFailure(RequestResult result) {
        // 不做处理,什么都不显示
    }
}
