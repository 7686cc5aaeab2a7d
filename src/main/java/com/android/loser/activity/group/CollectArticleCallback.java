/*
 * Turns a successful collect request from ArticleGroupManageActivity into one
 * ArticleCollectChangeEvent. For each URL it builds a stub PtbMediaArticle that carries only the
 * URL, the activity's media type and a collected flag of 1, then posts all of them together. A
 * failed request only clears the overlays and reports the error.
 */
package com.android.loser.activity.group;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.PtbMediaArticle;
import com.android.loser.event.ArticleCollectChangeEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer to collecting the selected articles of someone else's group in
 * ArticleGroupManageActivity: the lists learn of the new state by URL.
 */
class CollectArticleCallback implements ResultCallback {
    final ArticleGroupManageActivity owner;
    /**
     * URLs of the articles sent in the request. One stub is built per entry, so duplicate URLs
     * give duplicate stubs, and an empty list posts an event whose article list is empty.
     */
    final List<String> urls;

    CollectArticleCallback(ArticleGroupManageActivity owner, List<String> urls) {
        this.owner = owner;
        this.urls = urls;
    }

    @Override
    public void onSuccess(RequestResult result) {
        owner.removeOverlays(owner.rootLayout);
        owner.showToast("收藏成功");
        List<PtbMediaArticle> list = new ArrayList<>();
        for (String url : urls) {
            // Only the URL, the type and the collected flag are set, and every other field keeps
            // its default.
            PtbMediaArticle article = new PtbMediaArticle();
            article.setUrl(url);
            article.setType(owner.mediaType);
            article.setCollected(1);
            list.add(article);
        }
        ArticleCollectChangeEvent event = new ArticleCollectChangeEvent();
        event.setArticleList(list);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onFailure(RequestResult result) {
        owner.removeOverlays(owner.rootLayout);
        owner.showRequestError(result);
    }
}
