/*
 * Parses a page of hot articles for ArticleTopFragment, as Weixin or Weibo rows chosen by
 * isWeixinMedia(), and passes it to the fragment's static deliverArticles. A failed request closes
 * the loading view, ends the pull header and finishes load-more, so neither gesture stays stuck
 * waiting.
 */
package com.android.loser.fragment.media;

import com.alibaba.fastjson.JSON;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.BaseArticle;
import com.android.loser.domain.media.WeiboArticle;
import com.android.loser.domain.media.WeixinArticle;

import java.util.List;

/**
 * Answer to media/hotarticles for ArticleTopFragment.
 */
class HotArticleCallback implements ResultCallback {
    final ArticleTopFragment owner;

    HotArticleCallback(ArticleTopFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(RequestResult result) {
        // The page comes in the "list" field, as Weixin or Weibo articles by the fragment's type.
        Class<? extends BaseArticle> type = owner.isWeixinMedia() ? WeixinArticle.class : WeiboArticle.class;
        // The outer object is parsed first, and its "list" text is then mapped to the chosen
        // article class.
        List<? extends BaseArticle> list = JSON.parseArray(JSON.parseObject(result.getJson()).getString("list"), type);
        ArticleTopFragment.deliverArticles(owner, list);
    }

    @Override
    public void onFailure(RequestResult result) {
        owner.hideLayout(owner.rootLayout);
        owner.refreshLayout.refreshComplete();
        owner.finishLoadMore();
    }
}
