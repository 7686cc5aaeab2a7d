package com.android.loser.fragment.group;

import com.android.loser.domain.media.BaseArticle;
import com.android.loser.helper.ArticleSwipeHelper2;

/**
 * Swipe-to-collect on someone else's Weibo article group: a collected article (its URL kept in currentGroupId) brings up the "设置分组" bar.
 */
class WBArticleOtherActionCallback implements ArticleSwipeHelper2.Callback {
    final WBGroupArticleListFragment owner;

    WBArticleOtherActionCallback(WBGroupArticleListFragment owner) {
        this.owner = owner;
    }

    @Override
    public BaseArticle getArticle(int position) {
        return position >= 0 && position < owner.articles.size() ? owner.articles.get(position) : null;
    }

    @Override
    public void onCollectChanged(BaseArticle article) {
        if (article.getCollected() == 1) {
            owner.currentGroupId = article.getUrl();
            owner.showCollectSuccessMessage();
        }
    }
}
