package com.android.loser.fragment.group;

import com.android.loser.domain.media.BaseArticle;
import com.android.loser.helper.ArticleSwipeHelper;

/**
 * An article swiped out of the group leaves the Weixin list, and the tab count follows.
 */
class WXArticleActionCallback implements ArticleSwipeHelper.Callback {
    final WXGroupArticleListFragment owner;

    WXArticleActionCallback(WXGroupArticleListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onArticleRemoved(BaseArticle article) {
        owner.articleList.remove(article);
        owner.refreshList();
    }
}
