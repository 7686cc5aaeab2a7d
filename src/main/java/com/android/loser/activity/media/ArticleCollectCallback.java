/*
 * Handles the reply to collecting the article shown in ArticleDetailActivity. On success it marks
 * the article as collected, shows a toast and posts an ArticleCollectChangeEvent on the default
 * EventBus so that other screens can update their copies. On failure it shows the request error.
 * Both paths remove the loading overlays first.
 */
package com.android.loser.activity.media;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.PtbMediaArticle;
import com.android.loser.event.ArticleCollectChangeEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

class ArticleCollectCallback implements ResultCallback {
    final ArticleDetailActivity activity;

    ArticleCollectCallback(ArticleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        // The server's message is overwritten, so the toast always shows this fixed text.
        result.setMessage("收藏成功");
        ArticleCollectChangeEvent event = new ArticleCollectChangeEvent();
        // article is still null when no detail reply has filled it in; the new object gets url and
        // type because subscribers such as ArticleColumnDetailActivity match articles by url.
        if (activity.article == null) {
            activity.article = new PtbMediaArticle();
            activity.article.setUrl(activity.url);
            activity.article.setType(activity.articleType);
            activity.article.setCollected(1);
        } else {
            activity.article.setCollected(1);
        }
        activity.showToast(result.getMessage());
        List<PtbMediaArticle> articles = new ArrayList<PtbMediaArticle>();
        articles.add(activity.article);
        event.setArticleList(articles);
        EventBus.getDefault().post(event);
        // Runs after the collected flag is set, so the title bar buttons see the new state.
        activity.updateTitleBarButtons();
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showRequestError(result);
    }
}
