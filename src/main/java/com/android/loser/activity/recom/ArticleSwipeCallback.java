/*
 * Gives ArticleSwipeHelper2 the article behind a row and reacts when its collected state changes.
 * Only a change to collected (1) stores the URL in collectUrl and shows the tip bar; uncollecting
 * does nothing here.
 */
package com.android.loser.activity.recom;

import com.android.loser.domain.media.BaseArticle;
import com.android.loser.helper.ArticleSwipeHelper2;

/**
 * Swipe-to-collect of TopicDetailActivity: a collected article brings up the "设置分组" bar.
 */
class ArticleSwipeCallback implements ArticleSwipeHelper2.Callback {
    final TopicDetailActivity owner;

    ArticleSwipeCallback(TopicDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public BaseArticle getArticle(int position) {
        // An out-of-range position, such as a header or footer row, gives null instead of
        // throwing.
        return position >= 0 && position < owner.articles.size() ? owner.articles.get(position) : null;
    }

    @Override
    public void onCollectChanged(BaseArticle article) {
        if (article.getCollected() == 1) {
            owner.collectUrl = article.getUrl();
            owner.showCollectTip();
        }
    }
}
