/*
 * Feeds ArticleSwipeHelper2 with rows of owner.articles by position and reacts to its collect
 * changes; collectUrl is later read by MessageActionListener.
 */
package com.android.loser.activity.media;

import com.android.loser.domain.media.BaseArticle;
import com.android.loser.helper.ArticleSwipeHelper2;

/**
 * Swipe-to-collect of MediaArticleActivity: a collected article brings up the
 * "收藏成功 / 设置分组" bar.
 */
class ArticleCollectListener implements ArticleSwipeHelper2.Callback {
    final MediaArticleActivity owner;

    ArticleCollectListener(MediaArticleActivity owner) {
        this.owner = owner;
    }

    @Override
    public BaseArticle getArticle(int position) {
        // Out-of-range positions return null instead of throwing.
        return position >= 0 && position < owner.articles.size() ? owner.articles.get(position) : null;
    }

    @Override
    public void onCollectChanged(BaseArticle article) {
        // Any other collected value shows nothing and leaves collectUrl as it was.
        if (article.getCollected() == 1) {
            owner.collectUrl = article.getUrl();
            owner.showMessage();
        }
    }
}
