package com.android.loser.fragment.group;

import com.android.loser.domain.media.BaseArticle;
import com.android.loser.helper.ArticleSwipeHelper;

/**
 * An article swiped out of the group leaves the Weibo list, and the tab count follows.
 */
class WBArticleActionCallback implements ArticleSwipeHelper.Callback {
    final WBGroupArticleListFragment owner;

    WBArticleActionCallback(WBGroupArticleListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onArticleRemoved(BaseArticle article) {
        owner.articles.remove(article);
        owner.refreshArticles();
    }
}
