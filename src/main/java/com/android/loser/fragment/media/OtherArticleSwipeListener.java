/*
 * Supplies the swipe helper with the article at a row, taken from the Weixin or Weibo list by
 * isWeixinMode(), and reacts when the helper reports a collect change. Only a change to collected
 * (1) stores the URL for ArticleMessageListener's group choice and shows the tip. Uncollecting
 * does nothing here.
 */
package com.android.loser.fragment.media;

import com.android.loser.domain.media.BaseArticle;
import com.android.loser.helper.ArticleSwipeHelper2;

/**
 * Swipe-to-collect on another user's collected articles: a collected article brings up the
 * "收藏成功 / 设置分组" bar.
 */
class OtherArticleSwipeListener implements ArticleSwipeHelper2.Callback {
    final OtherAllCollectArticleTopFragment owner;

    OtherArticleSwipeListener(OtherAllCollectArticleTopFragment owner) {
        this.owner = owner;
    }

    @Override
    public BaseArticle getArticle(int position) {
        if (owner.isWeixinMode()) {
            return position < owner.weixinArticles.size() ? owner.weixinArticles.get(position) : null;
        }
        return position < owner.weiboArticles.size() ? owner.weiboArticles.get(position) : null;
    }

    @Override
    public void onCollectChanged(BaseArticle article) {
        if (article.getCollected() == 1) {
            owner.collectUrl = article.getUrl();
            owner.showCollectTip();
        }
    }
}
