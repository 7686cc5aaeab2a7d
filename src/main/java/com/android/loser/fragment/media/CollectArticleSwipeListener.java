package com.android.loser.fragment.media;

import com.android.loser.domain.media.BaseArticle;
import com.android.loser.helper.ArticleSwipeHelper2;

import java.util.List;

/**
 * Swipe menu of the user's collected articles: an article taken out of the collection leaves the
 * list at once.
 */
class CollectArticleSwipeListener implements ArticleSwipeHelper2.Callback {
    final AllCollectArticleTopFragment owner;

    CollectArticleSwipeListener(AllCollectArticleTopFragment owner) {
        this.owner = owner;
    }

    private List<? extends BaseArticle> rows() {
        return owner.isWeixinMedia() ? owner.weixinArticles : owner.weiboArticles;
    }

    @Override
    public BaseArticle getArticle(int position) {
        return position >= 0 && position < rows().size() ? rows().get(position) : null;
    }

    @Override
    public void onCollectChanged(BaseArticle article) {
        if (article.getCollected() == 0) {
            rows().remove(article);
            owner.adapter.notifyDataSetChanged();
        }
    }
}
