package com.android.loser.fragment.group;

import com.android.loser.domain.media.BaseArticle;
import com.android.loser.helper.ArticleSwipeHelper;

/**
 * Rows of the Weixin article list of the user's own group, for its swipe menu.
 */
class WXArticleSwipeListener implements ArticleSwipeHelper.ArticleProvider {
    final WXGroupArticleListFragment owner;

    WXArticleSwipeListener(WXGroupArticleListFragment owner) {
        this.owner = owner;
    }

    @Override
    public BaseArticle getArticle(int position) {
        return position >= 0 && position < owner.articleList.size() ? owner.articleList.get(position) : null;
    }
}
