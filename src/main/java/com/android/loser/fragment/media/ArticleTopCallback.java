/*
 * Turns a successful hot-article page into WeiboArticle rows for the fragment's onArticlesLoaded.
 * A failed request instead closes the loading view and lets the fragment handle an empty result.
 */
package com.android.loser.fragment.media;

import com.alibaba.fastjson.JSON;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.WeiboArticle;

import java.util.List;

/**
 * Answer to media/hotarticles (type 2) for WeiboArticleTopFragment: the page in "list".
 */
class ArticleTopCallback implements ResultCallback {
    final WeiboArticleTopFragment owner;

    ArticleTopCallback(WeiboArticleTopFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(RequestResult result) {
        // The outer JSON object is read first, and then its "list" field is parsed as an array.
        List<WeiboArticle> list = JSON.parseArray(JSON.parseObject(result.getJson()).getString("list"), WeiboArticle.class);
        owner.onArticlesLoaded(list);
    }

    @Override
    public void onFailure(RequestResult result) {
        owner.hideLayout(owner.rootLayout);
        owner.onLoadEmpty();
    }
}
