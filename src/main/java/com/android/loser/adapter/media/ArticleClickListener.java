/*
 * Opens the article detail screen for one row when it is tapped. It reads the owning
 * MediaArticleAdapter's context and keyword3 at click time, not when the listener is built.
 */
package com.android.loser.adapter.media;

import android.text.TextUtils;
import android.view.View;

import com.android.loser.activity.media.ArticleDetailActivity;
import com.android.loser.domain.media.PtbMediaArticle;

class ArticleClickListener implements View.OnClickListener {

    final MediaArticleAdapter adapter;
    final PtbMediaArticle article;

    ArticleClickListener(MediaArticleAdapter adapter, PtbMediaArticle articleBean) {
        this.adapter = adapter;
        this.article = articleBean;
    }

    @Override
    public void onClick(View v) {
        // A null or empty keyword3 takes the plain launch; any other value is passed on as the
        // source.
        if (TextUtils.isEmpty(adapter.keyword3)) {
            ArticleDetailActivity.launch(adapter.context, article.getUrl(), article.getType());
        } else {
            ArticleDetailActivity.launchWithSource(adapter.context, article.getUrl(), article.getType(), adapter.keyword3);
        }
    }
}
