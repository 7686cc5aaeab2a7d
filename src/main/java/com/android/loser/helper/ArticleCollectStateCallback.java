/*
 * Holds one collect or remove request's article and target state until the answer arrives. It then
 * hands success to helper.onCollectSaved with both values and failure to helper.onCollectFailed.
 */
package com.android.loser.helper;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.BaseArticle;

/**
 * Answer to one collect or remove request of ArticleSwipeHelper2.
 */
class ArticleCollectStateCallback implements ResultCallback {

    private final ArticleSwipeHelper2 helper;
    private final BaseArticle article;
    /**
     * 1 means collect and 0 means remove. It is kept so that the success path stores the same
     * state that was sent.
     */
    private final int state;

    ArticleCollectStateCallback(ArticleSwipeHelper2 helper, BaseArticle article, int state) {
        this.helper = helper;
        this.article = article;
        this.state = state;
    }

    @Override
    public void onSuccess(RequestResult result) {
        helper.onCollectSaved(article, state);
    }

    @Override
    public void onFailure(RequestResult result) {
        helper.onCollectFailed(result);
    }
}
