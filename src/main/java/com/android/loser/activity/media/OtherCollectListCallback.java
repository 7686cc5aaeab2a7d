/*
 * Parses one page of another user's collected articles and passes it on to the owner. The JSON
 * field "list" is read as WeixinArticle or WeiboArticle, depending on the owner's current type,
 * and the typed list goes to access$2900. A failed request only removes the overlay and lets the
 * owner refresh its empty state.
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
 * Answer to u/article/ocarticle for OtherAllCollectArticleManagerActivity: one page in "list".
 */
class OtherCollectListCallback implements ResultCallback {
    final OtherAllCollectArticleManagerActivity owner;

    OtherCollectListCallback(OtherAllCollectArticleManagerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(RequestResult result) {
        // The element class follows isWeixinType, so a weibo page is never parsed as
        // WeixinArticle.
        Class<? extends BaseArticle> type = owner.isWeixinType() ? WeixinArticle.class : WeiboArticle.class;
        List<? extends BaseArticle> list = JSON.parseArray(JSON.parseObject(result.getJson()).getString("list"), type);
        OtherAllCollectArticleManagerActivity.access$2900(owner, list);
    }

    @Override
    public void onFailure(RequestResult result) {
        owner.removeOverlays(owner.rootLayout);
        owner.updateEmptyState();
    }
}
