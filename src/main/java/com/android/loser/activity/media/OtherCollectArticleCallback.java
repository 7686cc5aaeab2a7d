/*
 * Handles the result of a collect request for articles picked on another user's collect screen. On
 * success it marks each selected row of the current list as collected. It builds one slim
 * PtbMediaArticle per row, holding only the URL, type and collected flag, posts them in one
 * ArticleCollectChangeEvent and closes the owner. On failure it clears the overlay, shows the
 * error and leaves the selections as they were.
 */
package com.android.loser.activity.media;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.BaseArticle;
import com.android.loser.domain.media.PtbMediaArticle;
import com.android.loser.event.ArticleCollectChangeEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer to collecting the selected articles of another user in
 * OtherAllCollectArticleManagerActivity: the lists learn of them by URL and the screen closes.
 */
class OtherCollectArticleCallback implements ResultCallback {
    final OtherAllCollectArticleManagerActivity owner;

    OtherCollectArticleCallback(OtherAllCollectArticleManagerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(RequestResult result) {
        owner.removeOverlays(owner.rootLayout);
        owner.showToast("收藏成功");
        // isWeixinType picks the weixin or weibo list, so rows of the other list stay untouched.
        List<? extends BaseArticle> rows = owner.isWeixinType() ? owner.weixinArticles : owner.weiboArticles;
        List<PtbMediaArticle> changed = new ArrayList<>();
        for (BaseArticle row : rows) {
            if (row.isSelected()) {
                row.setCollected(1);
                PtbMediaArticle article = new PtbMediaArticle();
                article.setUrl(row.getUrl());
                article.setType(owner.mediaType);
                article.setCollected(1);
                changed.add(article);
            }
        }
        // With no row selected the event still goes out, carrying an empty list, before the screen
        // finishes.
        ArticleCollectChangeEvent event = new ArticleCollectChangeEvent();
        event.setArticleList(changed);
        EventBus.getDefault().post(event);
        owner.finish();
    }

    @Override
    public void onFailure(RequestResult result) {
        owner.removeOverlays(owner.rootLayout);
        owner.showRequestError(result);
    }
}
