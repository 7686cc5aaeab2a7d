package com.android.loser.fragment.group;

import com.android.loser.domain.media.BaseArticle;
import com.android.loser.helper.ArticleSwipeHelper;

/**
 * Rows of the Weibo article list of the user's own group, for its swipe menu.
 */
class WBArticleMenuCallback implements ArticleSwipeHelper.ArticleProvider {
    final WBGroupArticleListFragment owner;

    WBArticleMenuCallback(WBGroupArticleListFragment owner) {
        this.owner = owner;
    }

    @Override
    public BaseArticle getArticle(int position) {
        return position >= 0 && position < owner.articles.size() ? owner.articles.get(position) : null;
    }
}
