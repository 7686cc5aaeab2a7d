/*
 * Turns the recent-article answer into a list for the owning fragment. On success it parses the
 * "list" field into Weixin or Weibo articles, chosen by the owner's media type, and hands them to
 * onDataLoaded. On failure it closes the loading overlay and shows the empty state.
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
 * Answer to media/articlelist (atype "recent") for DetailRecentArticleListFragment.
 */
class RecentArticleCallback implements ResultCallback {
    final DetailRecentArticleListFragment owner;

    RecentArticleCallback(DetailRecentArticleListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(RequestResult result) {
        // Weixin media (type 1) list Weixin articles, the others Weibo ones, in "list".
        Class<? extends BaseArticle> type = owner.getMediaType() == 1 ? WeixinArticle.class : WeiboArticle.class;
        // The body is parsed as an object first, then its "list" value is parsed again as an array
        // of the chosen class. For example, media type 1 yields WeixinArticle items, and any other
        // type yields WeiboArticle items.
        List<? extends BaseArticle> list = JSON.parseArray(JSON.parseObject(result.getJson()).getString("list"), type);
        owner.onDataLoaded(list);
    }

    @Override
    public void onFailure(RequestResult result) {
        // The overlay on rootLayout is closed before onLoadEmpty shows the empty state.
        owner.hideLayout(owner.rootLayout);
        owner.onLoadEmpty();
    }
}
