package com.android.loser.fragment.media;

import com.android.loser.domain.media.BaseArticle;
import com.android.loser.helper.ArticleSwipeHelper2;

/**
 * Swipe-to-collect of ArticleTopFragment: rows are the list of the fragment's media type, and a
 * collected article brings up the "收藏成功 / 设置分组" bar.
 */
class ArticleSwipeListener implements ArticleSwipeHelper2.Callback {
    final ArticleTopFragment owner;

    ArticleSwipeListener(ArticleTopFragment owner) {
        this.owner = owner;
    }

    @Override
    public BaseArticle getArticle(int position) {
        if (owner.isWeixinMedia()) {
            return position < owner.weixinArticles.size() ? owner.weixinArticles.get(position) : null;
        }
        return position < owner.weiboArticles.size() ? owner.weiboArticles.get(position) : null;
    }

    @Override
    public void onCollectChanged(BaseArticle article) {
        if (article.getCollected() == 1) {
            owner.collectUrl = article.getUrl();
            owner.showCollectMessage();
        }
    }
}
