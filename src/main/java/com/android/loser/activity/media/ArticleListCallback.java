/*
 * Parses each page response for MediaArticleActivity into articles of the media's type and passes
 * the list to onArticlesLoaded, without touching overlays or refresh state on that path. On
 * failure it does the cleanup itself: it removes the overlays, completes the pull-to-refresh
 * header and calls finishRefresh.
 */
package com.android.loser.activity.media;

import com.alibaba.fastjson.JSON;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.BaseArticle;
import com.android.loser.domain.media.WeiboArticle;
import com.android.loser.domain.media.WeixinArticle;

import java.util.List;

/**
 * Answer to media/articlelist for MediaArticleActivity: one page in "list".
 */
class ArticleListCallback implements ResultCallback {
    final MediaArticleActivity owner;

    ArticleListCallback(MediaArticleActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(RequestResult result) {
        // Weixin media (type 1) list Weixin articles, the others Weibo ones.
        Class<? extends BaseArticle> type = owner.media.getType() == 1 ? WeixinArticle.class : WeiboArticle.class;
        // A response without "list" gives null, which is still passed to onArticlesLoaded.
        List<? extends BaseArticle> list = JSON.parseArray(JSON.parseObject(result.getJson()).getString("list"), type);
        owner.onArticlesLoaded(list);
    }

    @Override
    public void onFailure(RequestResult result) {
        owner.removeOverlays(owner.rootLayout);
        owner.refreshLayout.refreshComplete();
        owner.finishRefresh();
    }
}
