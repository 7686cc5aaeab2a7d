/*
 * Completes a collect toggle for one WxHotActivity article captured when the request was made.
 * Success flips that article's collected flag and announces the new state as a PtbMediaArticle in
 * an ArticleCollectChangeEvent. It then either stores the URL and shows the group tip or toasts
 * the uncollect. Failure only clears the overlay and reports the error.
 */
package com.android.loser.activity.recom;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.BaseArticle;
import com.android.loser.domain.media.PtbMediaArticle;
import com.android.loser.event.ArticleCollectChangeEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer to toggling the collected state of one WxHotActivity article. The new state goes to all
 * lists through ArticleCollectChangeEvent (this page too), and a new collection brings up the
 * "设置分组" bar.
 */
class WxHotCollectCallback implements ResultCallback {
    final WxHotActivity owner;
    final BaseArticle article;

    WxHotCollectCallback(WxHotActivity owner, BaseArticle article) {
        this.owner = owner;
        this.article = article;
    }

    @Override
    public void onSuccess(RequestResult result) {
        owner.removeOverlays(owner.rootLayout);
        // The new state is kept in a local before the post, so the branch below does not read
        // article after listeners have run; for example 0 becomes 1 and shows the tip, while 1
        // becomes 0 and toasts.
        int collected = article.getCollected() == 0 ? 1 : 0;
        PtbMediaArticle changed = new PtbMediaArticle();
        changed.setUrl(article.getUrl());
        // The type is fixed at 1 for every article of this page, the same value
        // WxHotMessageListener passes for Weixin articles.
        changed.setType(1);
        changed.setCollected(collected);
        List<PtbMediaArticle> list = new ArrayList<>();
        list.add(changed);
        ArticleCollectChangeEvent event = new ArticleCollectChangeEvent();
        event.setArticleList(list);
        EventBus.getDefault().post(event);
        if (collected == 1) {
            owner.collectUrl = article.getUrl();
            owner.showCollectTip();
        } else {
            owner.showToast("已取消收藏");
        }
    }

    @Override
    public void onFailure(RequestResult result) {
        owner.removeOverlays(owner.rootLayout);
        owner.showRequestError(result);
    }
}
