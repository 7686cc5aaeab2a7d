/*
 * Gives ArticleSwipeHelper2 the rows of the Weixin article list and reacts when an article's
 * collect state changes.
 */
package com.android.loser.fragment.group;

import com.android.loser.domain.media.BaseArticle;
import com.android.loser.helper.ArticleSwipeHelper2;

/**
 * Swipe-to-collect on someone else's Weixin article group: a collected article brings up the "设置分组" bar.
 */
class WXArticleSwipeCallback implements ArticleSwipeHelper2.Callback {
    final WXGroupArticleListFragment owner;

    WXArticleSwipeCallback(WXGroupArticleListFragment owner) {
        this.owner = owner;
    }

    @Override
    public BaseArticle getArticle(int position) {
        // A negative or too-large position returns null instead of throwing
        // IndexOutOfBoundsException.
        return position >= 0 && position < owner.articleList.size() ? owner.articleList.get(position) : null;
    }

    @Override
    public void onCollectChanged(BaseArticle article) {
        // Only a change to collected (1) stores the URL in collectUrl, where
        // WXArticleSetGroupListener reads it, and shows the bar; uncollecting does nothing here.
        if (article.getCollected() == 1) {
            owner.collectUrl = article.getUrl();
            owner.showCollectPrompt();
        }
    }
}
